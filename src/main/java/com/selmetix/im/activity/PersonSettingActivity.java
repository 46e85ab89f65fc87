/*
 * Edits the signed-in user's profile. On creation it loads the hometown tree from a raw JSON
 * resource, fills the form from the stored user info and restores each picker's starting position.
 * Each field is then changed through a bottom pop-up picker or the job list screen. Picker results
 * arrive through the callback methods, which update both the labels and the shared fields that
 * seed the next picker. Saving re-reads the labels, stops at the first empty required field, and
 * hands the values to the presenter, whose success calls updateInfo.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.model.QiniuTokenEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.timerpicker.CalendarViewSelectDate;
import cn.belrovio.widget.timerpicker.CalendarViewSelectHeight;
import cn.belrovio.widget.timerpicker.CalendarViewSelectWeight;
import cn.belrovio.widget.timerpicker.OnDatePickerConfirmedListener;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.belrovio.widget.view.CommonDialog;
import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.JobsListActivity;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.presenter.contract.IPersonSettingPresenter;
import com.selmetix.im.presenter.implement.PersonSettingPresenter;
import com.selmetix.im.presenter.view.PersonSettingView;
import com.selmetix.im.widget.SelectLocationGoal;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the presenter's view callbacks (error, updateInfo) and the picker listeners
 * (callback, callbackHeight, callbackWight, callbackPlace), so every pop-up reports straight back
 * to this activity.
 */
public class PersonSettingActivity extends BaseActivity implements PersonSettingView, OnDatePickerConfirmedListener, OnPickerConfirmedListener {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.nickname_error)
    public TextView nicknameError;
    @BindView(R.id.birthday_error)
    public TextView birthdayError;
    @BindView(R.id.place_error)
    public TextView placeError;
    @BindView(R.id.job_error)
    public TextView jobError;
    @BindView(R.id.nickname_et)
    public CallbackEditText nicknameEt;
    @BindView(R.id.birthday_et)
    public TextView birthdayEt;
    @BindView(R.id.sex_tv)
    public TextView sexTv;
    @BindView(R.id.right_btn)
    public Button rightBtn;
    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;
    @BindView(R.id.back_btn)
    public Button backBtn;
    @BindView(R.id.place_tv)
    public TextView placeTv;
    @BindView(R.id.job_tv)
    public TextView jobTv;
    @BindView(R.id.height_tv)
    public TextView heightTv;
    @BindView(R.id.weight_tv)
    public TextView weightTv;
    @BindView(R.id.nickname_tv)
    public TextView nicknameTv;
    @BindView(R.id.birthday_tv)
    public TextView birthdayTv;
    @BindView(R.id.select_place_tv)
    public TextView selectPlaceTv;
    @BindView(R.id.select_job_tv)
    public TextView selectJobTv;

    /**
     * Set in onCreate before initView, which reads colors through it.
     */
    public Context mContext;
    public IPersonSettingPresenter presenter;
    public String TAG = PersonSettingActivity.class.getSimpleName();


    /**
     * Request code for the job list screen; onActivityResult accepts a job result only under this
     * code.
     */
    public static final int REQUEST_SELECT_JOBS = 0x77;

    /**
     * Current birthday parts, parsed from the stored "year-month-day" text or set by the date
     * picker, used to open the picker on that date.
     */
    public int mYear, mMonth, mDay;
    /**
     * Positions of the current hometown in provinceList, cityList and districtList; each stays 0
     * when no name matches.
     */
    public int provinceIndex, cityIndex, districtIndex;

    public String nickname = "";
    public String birthday = "";
    public String placeStr;
    /**
     * Picker positions. showUserInfo derives them from stored values: weight 60 kg gives 60 - 29 =
     * 31 and height 170 cm gives 170 - 144 = 26, so the defaults equal those values.
     */
    public int weightIndex = 31;
    public int heightIndex = 26;

    /**
     * Sent to the presenter on save; set from stored info as whole numbers, then replaced by
     * picker results.
     */
    public float weight = 0;
    public float height = 0;


    public String jobStr = "";
    public QiniuTokenEntity qiniuTokenEntity;

    /**
     * doReadJson fills provinceList, while showUserInfo fills cityList and districtList only for
     * the stored hometown's province and city; all three are handed to the location picker.
     */
    public ArrayList<ProvinceEntity> provinceList = new ArrayList<>();
    public ArrayList<ProvinceEntity> cityList = new ArrayList<>();
    public ArrayList<ProvinceEntity> districtList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: mContext must be set before initView, the presenter must exist before a
        // save click, and doReadJson must fill provinceList before showUserInfo matches the
        // hometown against it.
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_person_setting_layout);
        mContext = this;
        initTitle();

        initView();
        initData();
        initBackBtn();
        initRightBtn();
        doReadJson();
        showUserInfo();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initData; cancelDisposable lets it drop outstanding work
        // once the screen is gone.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }

    private void initView() {
        // Each required-field label ends with an asterisk at index 2, and the span from 2 to 3
        // colors only that asterisk red.
        SpannableStringBuilder ssb = new SpannableStringBuilder("昵称*");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        ssb.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameTv.setText(ssb);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder("生日*");
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        ssb2.setSpan(redSpan2, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        birthdayTv.setText(ssb2);

        SpannableStringBuilder ssb3 = new SpannableStringBuilder("家乡*");
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        ssb3.setSpan(redSpan3, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectPlaceTv.setText(ssb3);

        SpannableStringBuilder ssb4 = new SpannableStringBuilder("职业*");
        ForegroundColorSpan redSpan4 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red_txt));
        ssb4.setSpan(redSpan4, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectJobTv.setText(ssb4);

    }

    private void initData() {
        presenter = new PersonSettingPresenter(this, this);

    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
    }

    @Override
    public void error(String message, int code) {
        super.error(message, code);
        dismissLoadingDialog();
        // Code 2002 marks the nickname as already taken, showing the message and a red border on
        // the edit box; other codes only close the loading dialog after the base handling.
        if (code == 2002) {
            nicknameError.setText("该昵称已被使用");
            nicknameError.setVisibility(View.VISIBLE);
            nicknameEt.setBackgroundResource(R.drawable.corners_red_2_5_bg);
        }
    }

    private void showUserInfo() {
        UserInfo userEntity = UserShared.getUserInfo(mContext);
        // Gender 1 shows the male text and any other value the female text; gender is only
        // displayed and is never sent on save.
        String gender = userEntity.getGender() == 1 ? "男" : "女";
        sexTv.setText(gender);
        nicknameEt.setText(UserShared.getName(PersonSettingActivity.this));
        // Caps nickname input at 10 characters.
        nicknameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        birthdayEt.setText(userEntity.getBirthday());
        // The stored birthday must split on "-" into at least three numeric parts; otherwise the
        // indexing or parseInt throws and onCreate fails.
        String[] arr = userEntity.getBirthday().split("-");
        mYear = Integer.parseInt(arr[0]);
        mMonth = Integer.parseInt(arr[1]);
        mDay = Integer.parseInt(arr[2]);
        jobStr = userEntity.getJob();
        placeStr = userEntity.getHometown();
        placeTv.setText(placeStr);

        jobTv.setText(jobStr);
        // The casts truncate, so a stored 170.8 becomes 170.
        height = (int) (userEntity.getHeight());
        weight = (int) (userEntity.getWeight());
        // "#.##" drops a zero fraction, so 170 displays as "170cm".
        heightTv.setText(new DecimalFormat("#.##").format(height) + "cm");
        weightTv.setText(new DecimalFormat("#.##").format(weight) + "kg");
        // At 31 kg or below the index keeps its default of 31; heavier values map as weight - 29,
        // e.g. 75 gives 46.
        if (weight > 31) {
            weightIndex = (int) weight - 29;
        }

        // At 144 cm or below the index keeps its default of 26; taller values map as height - 144,
        // e.g. 180 gives 36.
        if (height > 144) {
            heightIndex = (int) height - 144;
        }

        // Only a three-part "province-city-district" hometown restores positions. The one- or
        // two-part strings callbackPlace can build leave every index at 0 and the city and
        // district lists empty.
        if (!TextUtil.isEmpty(placeStr)) {
            String[] place = placeStr.split("-");
            if (place.length == 3) {
                // No break, so the last matching name wins; no match leaves provinceIndex at 0.
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).getN().equals(place[0])) {
                        provinceIndex = i;
                    }
                }

                ProvinceEntity provinceEntity = provinceList.get(provinceIndex);
                JSONObject provinceJson = JSON.parseObject(provinceEntity.getC());
                // City keys are the province number plus a two-digit suffix from 01 to 53, e.g.
                // province "11" probes "1101" to "1153"; absent keys are skipped.
                for (int j = 1; j < 54; j++) {
                    JSONObject city = provinceJson.getJSONObject("c").getJSONObject(provinceEntity.getNumber() + formatNum(j));
                    if (city != null) {
                        String name = (String) city.get("n");
                        String number = provinceEntity.getNumber() + formatNum(j);
                        ProvinceEntity entity = new ProvinceEntity(name, city.toJSONString(), number);
                        cityList.add(entity);
                    }
                }
                // Same rule as the province match: the last equal name wins, otherwise 0.
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityList.get(i).getN().equals(place[1])) {
                        cityIndex = i;
                    }
                }
                ProvinceEntity cityEntity = cityList.get(cityIndex);
                JSONObject cityJson = JSON.parseObject(cityEntity.getC());
                // District keys run 01..87 under the chosen city. cityList must be non-empty here,
                // or get(cityIndex) throws.
                for (int j = 1; j < 88; j++) {
                    JSONObject district = cityJson.getJSONObject("c").getJSONObject(cityEntity.getNumber() + formatNum(j));
                    if (district != null) {
                        String name = (String) district.get("n");
                        String number = cityEntity.getNumber() + formatNum(j);
                        ProvinceEntity entity = new ProvinceEntity(name, district.toJSONString(), number);
                        districtList.add(entity);
                    }
                }
                // Same last-match rule for the district name.
                for (int i = 0; i < districtList.size(); i++) {
                    if (districtList.get(i).getN().equals(place[2])) {
                        districtIndex = i;
                    }
                }
            }
        }

    }

    /**
     * Left-pads one-digit values so JSON keys line up: 5 becomes "05", 12 stays "12".
     */
    private String formatNum(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return Integer.toString(num);
        }
    }

    @Override
    public void initBackBtn() {
        Button btnBack = findViewById(R.id.back_btn);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void callback(int mYear, int mMonth, int mDay) {
        // Zero-pads month and day, so month 3 and day 7 give "-03-07", the same format
        // showUserInfo splits.
        String month = mMonth < 10 ? "0" : "";
        String day = mDay < 10 ? "0" : "";
        birthday = mYear + "-" + month + mMonth + "-" + day + mDay;
        birthdayEt.setText(birthday);
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
        birthdayError.setVisibility(View.INVISIBLE);

    }

    @Override
    public void callbackHeight(String num, int index) {
        // Keeps the index so the picker reopens where it was left; the numeric value is parsed
        // back out of the label text by getNumber.
        heightIndex = index;
        heightTv.setText("" + num);
        height = getNumber(num);
    }

    @Override
    public void callbackWight(String num, int index) {
        weightIndex = index;
        weightTv.setText("" + num);
        weight = getNumber(num);
    }

    @Override
    public void callbackPlace(String province, String city, String district, int provinceIndex, int cityIndex, int districtIndex) {
        // Joins only the non-empty parts with "-": province alone, province-district,
        // province-city, or all three.
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            placeStr = province;
        } else if (TextUtils.isEmpty(city)) {
            placeStr = province + "-" + district;
        } else if (TextUtils.isEmpty(district)) {
            placeStr = province + "-" + city;
        } else {
            placeStr = province + "-" + city + "-" + district;
        }
        placeTv.setText(placeStr);
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        this.districtIndex = districtIndex;
        placeError.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.right_btn, R.id.place_tv, R.id.job_tv, R.id.height_tv, R.id.weight_tv, R.id.birthday_iv})
    public void onViewClicked(View view) {
        // Routes the six views whose clicks the binding forwards here.
        switch (view.getId()) {
            case R.id.right_btn:
                editUserInfo();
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
            case R.id.birthday_iv:
                selectDate();
                break;
            default:
        }
    }

    private void selectDate() {
        // Opens on the current birthday; the chosen date returns through callback.
        CalendarViewSelectDate calendarViewSelectDate = new CalendarViewSelectDate(mContext, mYear, mMonth, mDay);
        calendarViewSelectDate.setOnConfirmListener(this);
        calendarViewSelectDate.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    private void selectJobs() {
        Intent intent = new Intent();
        intent.setClass(mContext, JobsListActivity.class);
        // Sends the current job under "Job"; the chosen job comes back under "Subject" in
        // onActivityResult.
        intent.putExtra("Job", jobStr);
        startActivityForResult(intent, REQUEST_SELECT_JOBS);
    }

    private void selectPlaces() {

        // Passes the current positions and lists so the picker opens on the current hometown; the
        // choice returns through callbackPlace.
        SelectLocationGoal selectLocationGoal = new SelectLocationGoal(mContext, provinceIndex, cityIndex, districtIndex, provinceList, cityList, districtList);
        selectLocationGoal.setOnConfirmListener(this);
        selectLocationGoal.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);

    }

    //    获取json信息
    public void doReadJson() {
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.location);
            // Reads the whole raw resource into one buffer sized by available().
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            JSONObject cities = JSON.parseObject(new String(data, "utf-8"));
            // Probes top-level keys "11" to "91"; each present key becomes a ProvinceEntity
            // holding its "n" name, its JSON text for later city lookups, and the key as its
            // number.
            for (int i = 11; i < 92; i++) {
                JSONObject cityDetail = cities.getJSONObject("" + i);
                if (cityDetail != null) {
                    String province = (String) cityDetail.get("n");
                    ProvinceEntity entity = new ProvinceEntity(province, cityDetail.toJSONString(), Integer.toString(i));
                    provinceList.add(entity);
                    LogUtils.d(TAG, "doReadJson province= " + province + "  " + cityDetail);
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getWeight() {
        // Opens at weightIndex; the choice returns through callbackWight.
        CalendarViewSelectWeight calendarViewSelectWeight = new CalendarViewSelectWeight(mContext, weightIndex);
        calendarViewSelectWeight.setOnConfirmListener(this);
        calendarViewSelectWeight.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }

    private void getHeight() {
        CalendarViewSelectHeight calendarViewSelectHeight = new CalendarViewSelectHeight(mContext, heightIndex);
        calendarViewSelectHeight.setOnConfirmListener(this);
        calendarViewSelectHeight.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode" + requestCode + "  resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only requires data, not a particular resultCode. An empty job leaves the label
        // unchanged, yet jobStr still takes the returned value and the error is hidden.
        if (requestCode == REQUEST_SELECT_JOBS && data != null) {
            jobStr = data.getStringExtra("Subject");
            if (!TextUtils.isEmpty(jobStr)) {
                jobTv.setText(jobStr);
            }
            jobError.setVisibility(View.INVISIBLE);

        }

    }

    private void editUserInfo() {
        // Checks run in the order nickname, birthday, place, job; the first empty one shows its
        // error and stops the save, so later fields' errors are left as they were.
        nickname = nicknameEt.getEditableText().toString();

        LogUtils.d(TAG, "editUserInfo nickname " + nickname);
        if (TextUtil.isEmpty(nickname)) {
            nicknameError.setText("请输入昵称");
            nicknameError.setVisibility(View.VISIBLE);
            return;
        } else {
            nicknameError.setVisibility(View.INVISIBLE);
        }
        birthday = birthdayEt.getText().toString();

        LogUtils.d(TAG, "editUserInfo birthday " + birthday);
        if (TextUtil.isEmpty(birthday)) {
            birthdayError.setVisibility(View.VISIBLE);
            return;
        } else {
            birthdayError.setVisibility(View.INVISIBLE);
        }

        // Values are read back from the labels so what is shown is what gets sent.
        placeStr = placeTv.getText().toString();

        LogUtils.d(TAG, "editUserInfo placeStr " + placeStr);
        if (TextUtil.isEmpty(placeStr)) {
            placeError.setVisibility(View.VISIBLE);
            return;
        } else {
            placeError.setVisibility(View.INVISIBLE);
        }

        jobStr = jobTv.getText().toString();

        LogUtils.d(TAG, "editUserInfo jobStr " + jobStr);
        if (TextUtil.isEmpty(jobStr)) {
            jobError.setVisibility(View.VISIBLE);
            return;
        } else {
            jobError.setVisibility(View.INVISIBLE);
        }
        // The second argument is passed as null; height and weight come from the fields, not from
        // the labels.
        presenter.updateInfo(nickname, null, birthday, placeStr, jobStr, height, weight);

    }

    @Override
    public void updateInfo() {
        // Called by the presenter after a successful update. Login status is set to 1 and saved
        // before the dialog appears; its confirm button closes the screen, and cancel does
        // nothing.
        LoginEntity loginEntity = LoginShared.getLoginShared(PersonSettingActivity.this);
        loginEntity.setStatus(1);
        LoginShared.saveLoginShared(PersonSettingActivity.this, loginEntity);
        CommonDialog commonDialog = new CommonDialog(mContext, "修改成功", "确定", null);
        commonDialog.setCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void selectSure() {
                finish();
            }

            @Override
            public void selectCancel() {

            }
        });
        commonDialog.show();

    }

    private float getNumber(String height) {
        // Removes every non-digit character before parsing, so "170cm" becomes 170; a label with
        // no digits leaves an empty string, and parseFloat then throws NumberFormatException.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(height);
        return Float.parseFloat(m.replaceAll("").trim());        //文字中的数字字符串
    }
}
