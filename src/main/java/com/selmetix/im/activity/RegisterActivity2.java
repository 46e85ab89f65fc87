/*
 * Second registration step: it collects hometown, job, height and weight on top of the nickname,
 * sex and birthday carried over from the previous step, and forwards them all to
 * RegisterActivity3. onCreate loads the bundled location JSON into provinceList, then fills
 * cityList and districtList for the saved province and city indexes. It reads the earlier answers
 * from the Intent, or from ShareRegisterUtils when the nickname is empty, and leaves the next
 * button disabled. Clicks go through onViewClicked to pickers whose confirm callbacks write back
 * into this activity's fields, while the job comes back through onActivityResult. refreshLoginBtn
 * enables the next button once placeStr and jobStr are both non-empty; height and weight are not
 * checked.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.timerpicker.CalendarViewSelectHeight;
import cn.belrovio.widget.timerpicker.CalendarViewSelectWeight;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.JobsListActivity;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.utils.ImageUtils;
import com.selmetix.im.widget.SelectLocationGoal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Implements OnPickerConfirmedListener so the height, weight and location pickers can call back
 * into this activity directly.
 */
public class RegisterActivity2 extends BaseActivity implements OnPickerConfirmedListener {
    public String TAG = RegisterActivity2.class.getSimpleName();
    /**
     * Time of the last back press that showed the exit toast; a second back press within 2000 ms
     * of it exits the app.
     */
    public long mExitTime;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.get_code_layout)
    public LinearLayout loginBtn;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R.id.place_tv)
    public TextView placeTv;
    @BindView(R.id.job_tv)
    public TextView jobTv;
    @BindView(R.id.height_tv)
    public TextView heightTv;
    @BindView(R.id.weight_tv)
    public TextView weightTv;
    public Context mContext;

    @BindView(R.id.select_place_tv)
    public TextView selectPlaceTv;
    @BindView(R.id.select_job_tv)
    public TextView selectJobTv;
    public String nickname = "";
    public String birthday = "";
    public int sexType = 0;
    /**
     * Picker positions passed to the weight and height dialogs as their initial selection and
     * updated by each confirm callback, so a reopened picker starts at the last choice.
     */
    public int weightIndex = 31;
    public int heightIndex = 26;

    /**
     * Numeric values parsed from the picker text by getNumber; they stay 0 until a picker is
     * confirmed and are sent on as float extras.
     */
    public float weight = 0f;
    public float height = 0f;

    public ArrayList<ProvinceEntity> provinceList = new ArrayList<>();// 省列表
    /**
     * Cities of the province at provinceIndex and districts of the city at cityIndex, filled in
     * initView and handed to SelectLocationGoal together with provinceList.
     */
    public ArrayList<ProvinceEntity> cityList = new ArrayList<>();
    public ArrayList<ProvinceEntity> districtList = new ArrayList<>();

    // 上次选择的省、市、区下标
    public int provinceIndex = 0;
    public int cityIndex = 0;
    public int districtIndex = 0;

    /**
     * Text of the chosen place and job; refreshLoginBtn requires both to be non-empty, and
     * loginByInfo forwards and stores them as they are.
     */
    public String placeStr;
    public String jobStr;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_register2_layout);

        mContext = RegisterActivity2.this;

        // initData calls ShareRegisterUtils with mContext, so mContext has to be assigned before
        // this point.
        initView();
        initData();

        ImApp.getInstance().exitLogin();//退出账号
        {
            // inactive
            loginBtn.setEnabled(false);
        }
        // The label has three characters, so the span from 2 to 3 colours only the trailing
        // asterisk red.
        SpannableStringBuilder builder = new SpannableStringBuilder("家乡*");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectPlaceTv.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("职业*");
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        builder2.setSpan(redSpan2, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectJobTv.setText(builder2);
    }

    /**
     * 读取
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.nickname = intent.getStringExtra("nickname");
            this.sexType = intent.getIntExtra("sexType", 0);
            this.birthday = intent.getStringExtra("birthday");
            // Intent extras are used first; only when the nickname is missing or empty are all
            // three values replaced from ShareRegisterUtils, so in that case a saved sex and
            // birthday override any Intent values.
            if (TextUtil.isEmpty(this.nickname)) {
                this.nickname = ShareRegisterUtils.getStringValue(mContext, ShareRegisterUtils.username);
                this.sexType = ShareRegisterUtils.getIntValue(mContext, ShareRegisterUtils.sex);
                this.birthday = ShareRegisterUtils.getStringValue(mContext, ShareRegisterUtils.birthday);
            }
        }
    }

    /**
     * 读取地区数据，初始化省、市、区列表
     */
    private void initView() {

        doReadJson();
        // Needs at least provinceIndex + 1 provinces from doReadJson; if reading failed and the
        // list is empty, this get throws.
        ProvinceEntity provinceEntity = provinceList.get(this.provinceIndex);//上次选择的省
        // Each entity keeps its own JSON in getC(); its "c" object maps child keys, made of the
        // parent number plus a two-digit suffix, to child objects whose name is under "n".
        JSONObject provinceObj = JSON.parseObject(provinceEntity.getC());   //json object
        // Tries suffixes 01 to 53 and keeps the ones present, in order; for example, province
        // number "11" with i = 1 looks up key "1101".
        for (int i = 1; i < 54; i++) {
            JSONObject valueObject = provinceObj.getJSONObject("c").getJSONObject(provinceEntity.getNumber() + formatNum(i));
            if (valueObject != null) {//例如省下面 市 县目前只支持3级
                String name = (String) valueObject.get("n");
                String number = provinceEntity.getNumber() + formatNum(i);
                ProvinceEntity provinceEntity2 = new ProvinceEntity(name, valueObject.toJSONString(), number);
                cityList.add(provinceEntity2);
            }
        }

        // The default cityIndex of 0 needs at least one city from the loop above.
        ProvinceEntity cityEntity = cityList.get(this.cityIndex);//上次选择的市
        JSONObject cityObj = JSON.parseObject(cityEntity.getC());   //json object
        // Same probing for districts, with suffixes 01 to 87 appended to the city's number.
        for (int i = 1; i < 88; i++) {
            JSONObject valueObject = cityObj.getJSONObject("c").getJSONObject(cityEntity.getNumber()+ formatNum(i));
            if (valueObject != null) {// 县目前只支持3级
                String name = (String) valueObject.get("n");
                String number = cityEntity.getNumber() + formatNum(i);
                ProvinceEntity provinceEntity2 = new ProvinceEntity(name, valueObject.toJSONString(), number);
                districtList.add(provinceEntity2);
            }
        }
    }

    /**
     * 从 raw/location 读取省份数据
     */
    public void doReadJson() {
        String json = "";
        try {
            // The buffer is sized by available() and filled by one read call, then decoded as
            // UTF-8 before parsing.
            InputStream inputStream = this.getResources().openRawResource(R.raw.location);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            json = new String(buffer, "utf-8");
            JSONObject dataObj = JSON.parseObject(json);

            // Top-level keys are tried as the strings "11" through "91"; each present key becomes
            // a ProvinceEntity numbered by that key, in ascending order, and absent keys are
            // skipped.
            for (int i = 11; i < 92; i++) {
                JSONObject jsonObject = dataObj.getJSONObject(i + "");
                if (jsonObject != null) {
                    String name = (String) jsonObject.get("n");
                    ProvinceEntity provinceEntity = new ProvinceEntity(name, jsonObject.toJSONString(), i + "");
                    provinceList.add(provinceEntity);
                    LogUtils.d(TAG, "doReadJson province= " + name + "  " + jsonObject);
                }
            }
            inputStream.close();
        } catch (IOException e) {
            // A read failure is only printed, so provinceList keeps whatever was added before it.
            e.printStackTrace();
        }

    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12"; both branches overwrite the "01" start
     * value.
     */
    private String formatNum(int num) {
        String numStr = "01";
        if (num < 10) {
            numStr = "0" + num;
        } else {
            numStr = Integer.toString(num);
        }
        return numStr;
    }

    /**
     * One handler for the five views wired in RegisterActivity2_ViewBinding; get_code_layout is
     * the next-step button held in loginBtn.
     */
    @OnClick({R.id.get_code_layout, R.id.place_tv, R.id.job_tv, R.id.height_tv, R.id.weight_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_layout:
                loginByInfo();
                break;
            case R.id.place_tv:
                selectPlaces();
                break;
            case R.id.job_tv:
                selectJobs();
                break;
            case R.id.height_tv:
                getHeight();
                break;
            case R.id.weight_tv:
                getWeight();
                break;
        }
    }

    /**
     * 跳到下一个 注册页面
     */
    private void loginByInfo() {
        // Reachable once refreshLoginBtn has enabled loginBtn. It passes all seven answers to
        // RegisterActivity3 and also saves place, job, height and weight in ShareRegisterUtils;
        // nickname, sex and birthday are only passed on.
        Intent intent = new Intent();
        intent.setClass(mContext, RegisterActivity3.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sexType", sexType);
        intent.putExtra("birthday", birthday);
        intent.putExtra("place", placeStr);
        intent.putExtra("job", jobStr);
        intent.putExtra("height", height);
        intent.putExtra("weight", weight);
        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.location, placeStr);
        ShareRegisterUtils.setStringValue(mContext, ShareRegisterUtils.job, jobStr);
        ShareRegisterUtils.setFloatValue(mContext, ShareRegisterUtils.height, height);
        ShareRegisterUtils.setFloatValue(mContext, ShareRegisterUtils.weight, weight);
        startActivity(intent);
    }


    /**
     * Sets the grey background first and switches to green only when the nickname, a non-zero
     * sexType and the birthday are all present; it changes the background only, not the enabled
     * state.
     */
    private void refreshLogin() {
        loginBtn.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_gery_5_theme_bg));
        if (TextUtil.isEmpty(nickname))
            return;
        if (sexType == 0)
            return;
        if (TextUtil.isEmpty(birthday))
            return;
        loginBtn.setBackground(ImageUtils.getDrawable(this, R.drawable.corners_green_5_the_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Back is consumed: the first press shows a toast and records the time, and a second press
     * within 2000 ms calls ImApp.exit(). Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //System.currentTimeMillis()无论何时调用，肯定大于2000
                CommonUtil.showToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ImApp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the weight picker at the last weightIndex, anchored to the bottom of root_layout; the
     * choice arrives in callbackWight.
     */
    private void getWeight() {
        CalendarViewSelectWeight dialog = new CalendarViewSelectWeight(mContext, weightIndex);
        dialog.setOnConfirmListener(this);
        dialog.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }


    private void getHeight() {
        CalendarViewSelectHeight dialog = new CalendarViewSelectHeight(mContext, heightIndex);
        dialog.setOnConfirmListener(this);
        dialog.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }


    //选择身高 结束后回调
    @Override
    public void callbackHeight(String height, int selectIndex) {
        // Keeping the index lets getHeight reopen the picker at this value, while the display text
        // and the parsed number are stored separately.
        heightIndex = selectIndex;
        heightTv.setText("" + height);
        this.height = getNumber(height);
    }

    //选择体重 结束后回调
    @Override
    public void callbackWight(String weight, int selectIndex) {
        weightIndex = selectIndex;
        weightTv.setText("" + weight);
        this.weight = getNumber(weight);
    }

    // 去掉非数字字符后转为数值
    private float getNumber(String value) {

        // Strips every non-digit character, so "170cm" gives 170; text with no digits leaves an
        // empty string, and parseFloat throws NumberFormatException on it.
        String string = Pattern.compile("[^0-9]").matcher(value).replaceAll("").trim();
        return Float.parseFloat(string);
    }

    private void selectPlaces() {
        LogUtils.d(TAG, "selectPlaces " + this.provinceIndex + " " + this.cityIndex + "  " + this.districtIndex + " " + provinceList.size() + " " + cityList.size() + "  " + districtList.size());
        // Passes the last indexes and the three lists built in initView; the picker reports back
        // through callbackPlace.
        SelectLocationGoal locationGoal = new SelectLocationGoal(mContext, this.provinceIndex, this.cityIndex, this.districtIndex, provinceList, cityList, districtList);
        locationGoal.setOnConfirmListener(this);
        locationGoal.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    @Override // 写全 省 市 区3级
    public void callbackPlace(String province, String city, String district, int provinceIndex, int cityIndex, int districtIndex) {

        // Joins only the non-empty parts with "-": for example, province A, an empty city and
        // district D give "A-D".
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {//只有省
            placeStr = province;
        } else if (TextUtils.isEmpty(city)) {//有 省 区 但没又市
            placeStr = province + "-" + district;
        } else if (TextUtils.isEmpty(district)) {//有 省 市  没有区
            placeStr = province + "-" + city;
        } else {//都有
            placeStr = province + "-" + city + "-" + district;
        }
        placeTv.setText(placeStr);

        // Keeps the picker's indexes so the next selectPlaces opens at this choice.
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        this.districtIndex = districtIndex;
        refreshLoginBtn();
    }

    @Override
    public void error(String msg, int type) {
        super.error(msg, type);
        dismissLoadingDialog();
    }

    private void selectJobs() {
        Intent intent = new Intent();
        intent.setClass(mContext, JobsListActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_JOBS);
    }

    /**
     * Request code shared by selectJobs and onActivityResult to match the job list's result.
     */
    public static final int REQUEST_SELECT_JOBS = 119;

    /**
     * Grey and disabled while placeStr or jobStr is empty, green and enabled when both are set;
     * this is the only place that enables loginBtn.
     */
    private void refreshLoginBtn() {
        if (TextUtils.isEmpty(placeStr)) {
            loginBtn.setBackground(ImageUtils.getDrawable(mContext, R.drawable.corners_gery_5_theme_bg));
            loginBtn.setEnabled(false);
            return;
        }
        if (TextUtil.isEmpty(jobStr)) {
            loginBtn.setEnabled(false);
            loginBtn.setBackground(ImageUtils.getDrawable(RegisterActivity2.this, R.drawable.corners_gery_5_theme_bg));
            return;
        }
        loginBtn.setEnabled(true);
        loginBtn.setBackground(ImageUtils.getDrawable(RegisterActivity2.this, R.drawable.corners_green_5_the_bg));
    }
    /**
     * A non-null result replaces jobStr with its "Subject" extra. If that extra is empty, the
     * label keeps its previous text while refreshLoginBtn disables the button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_JOBS:
                if(data != null) {
                    jobStr = data.getStringExtra("Subject");
                    if (!TextUtils.isEmpty(jobStr)) {
                        jobTv.setText(jobStr);
                    }
                    refreshLoginBtn();
                }
                break;
        }
    }
}
