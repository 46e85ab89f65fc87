/*
 * Lets the user pick a three-level place from linked wheels in a popup and reports the choice to
 * an OnPickerConfirmedListener. Each entry's getC() holds JSON whose "c" object maps child numbers
 * to child objects with a name under "n". updateCitys and updateDistricts parse the selected
 * parent's JSON into the shared city and district lists that the wheel adapters wrap. Wheel
 * listeners keep provinceIndex, cityIndex and districtIndex in step, and the submit button turns
 * those indexes into names. popView sits inside a ViewFlipper that starts flipping when the popup
 * is shown.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.LocationArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelChangedListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.im.R;

import java.util.ArrayList;

/**
 * Popup with three linked wheels. provinceWheel picks from provinceList, cityWheel from cityList
 * and districtWheel from districtList. Picking on one wheel rebuilds the lists below it.
 */
public class SelectLocationGoal extends PopupWindow {
    public static final String TAG = "SelectLocationGoal";
    public Context mContext; // 上下文
    public LayoutInflater inflater;
    public ViewFlipper viewFlipper;
    public View popView;

    /**
     * These are the current positions of the three wheels. The submit handler reads them as
     * indexes into provinceList, cityList and districtList.
     */
    public int provinceIndex, cityIndex, districtIndex;// 省、市、区下标

    /**
     * The constructor always replaces these with the caller's lists, so the empty lists made here
     * are dropped.
     */
    public ArrayList<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
    public ArrayList<ProvinceEntity> cityList = new ArrayList<ProvinceEntity>();
    public ArrayList<ProvinceEntity> districtList = new ArrayList<ProvinceEntity>();

    public WheelView provinceWheel, cityWheel, districtWheel;

    /**
     * Each adapter is set once and attached to its wheel again after every refill.
     */
    public LocationArrayWheelAdapter<ProvinceEntity> oneStringAdapter;
    public LocationArrayWheelAdapter<ProvinceEntity> twoStringAdapter;
    public LocationArrayWheelAdapter<ProvinceEntity> threeStringAdapter;


    public TextView btnSubmit, btnCancel;
    public OnPickerConfirmedListener onConfirmListener;


    public OnPickerConfirmedListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnPickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the flipper each time the popup is shown. With the interval set in the
        // constructor, the first flip is due only after 100 minutes.
        viewFlipper.startFlipping();
    }


    /**
     * indexOne to indexThree are the initial wheel positions. The lists are kept by reference, and
     * twoList and threeList are cleared and refilled below, so the caller's lists change. oneList
     * must hold indexOne, because updateCitys(indexOne) reads that entry.
     */
    public SelectLocationGoal(final Context context, int indexOne, int indexTwo, int indexThree,
                              ArrayList<ProvinceEntity> oneList, ArrayList<ProvinceEntity> twoList,
                              ArrayList<ProvinceEntity> threeList) {
        super(context);

        this.mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.select_location_goal_picker, null);

        // Returning true makes this layout consume any touch its children leave unhandled, so the
        // touch does not pass to views behind it.
        LinearLayout llWeel = popView.findViewById(R.id.wheelView);
        llWeel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        // The layout ids year, month and day are used here for the province, city and district
        // wheels.
        provinceWheel = popView.findViewById(R.id.year);
        cityWheel = popView.findViewById(R.id.month);
        districtWheel = popView.findViewById(R.id.day);

        provinceIndex = indexOne;
        cityIndex = indexTwo;
        districtIndex = indexThree;
        provinceList = oneList;
        cityList = twoList;
        districtList = threeList;
        LogUtils.d("SelectLocationGoal = ", oneList.size() + "");

        // The adapters wrap the same list objects that updateCitys and updateDistricts refill, so
        // setting them again later shows the new contents.
        oneStringAdapter = new LocationArrayWheelAdapter<ProvinceEntity>(this.mContext, oneList);
        twoStringAdapter = new LocationArrayWheelAdapter<ProvinceEntity>(this.mContext, twoList);
        threeStringAdapter = new LocationArrayWheelAdapter<ProvinceEntity>(this.mContext, threeList);

        provinceWheel.setViewAdapter(oneStringAdapter);
        cityWheel.setViewAdapter(twoStringAdapter);
        districtWheel.setViewAdapter(threeStringAdapter);

        btnSubmit = popView.findViewById(R.id.sure);
        btnCancel = popView.findViewById(R.id.cancel);

        // Builds the cities of the starting province and the third level of its starting city,
        // replacing what twoList and threeList held.
        updateCitys(provinceIndex);
        updateDistricts(cityIndex);

        // Each position is set before its listener is added, so the starting values do not run the
        // rebuild code inside the listeners.
        provinceWheel.setCurrentItem(provinceIndex);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // A new province rebuilds the city list from its JSON. It then rebuilds the third
                // level from the first city, because updateCitys resets the city wheel to item 0.
                provinceIndex = newValue;
                updateCitys(newValue);
                updateDistricts(0);

            }
        });

        cityWheel.setCurrentItem(cityIndex);
        cityWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                LogUtils.d(TAG, "cityWheel " + newValue);

                // Only the third level depends on the city, so provinceList is left as it is.
                cityIndex = newValue;
                updateDistricts(newValue);

            }
        });

        LogUtils.d(TAG, "districtWheel districtIndex" + districtIndex);
        districtWheel.setCurrentItem(districtIndex);
        districtWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // No list depends on the third wheel, so only its index is recorded.
                districtIndex = newValue;

            }
        });

        viewFlipper.addView(popView);
        // 100 * 60 * 1000 ms is 6,000,000 ms, which is 100 minutes between flips.
        viewFlipper.setFlipInterval(100 * 60 * 1000);

        // 设置弹出窗体的布局
        this.setContentView(viewFlipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, submit only closes the popup.
                if (onConfirmListener != null) {
                    // Each name stays an empty string when its list is empty. The listener also
                    // gets the raw indexes, for example (0, 2, 5) when the wheels rest there.
                    String selectProvince = "", selectCity = "", selectRegion = "";
                    if (provinceList.size() > 0 && provinceList.get(provinceIndex) != null)
                        selectProvince = provinceList.get(provinceIndex).getN();
                    if (cityList.size() > 0 && cityList.get(cityIndex) != null)
                        selectCity = cityList.get(cityIndex).getN();
                    if (districtList.size() > 0 && districtList.get(districtIndex) != null)
                        selectRegion = districtList.get(districtIndex).getN();

                    LogUtils.d(TAG, "onConfirmListener year" + selectProvince + " " + selectCity + " " + selectRegion);
                    onConfirmListener.callbackPlace(selectProvince, selectCity, selectRegion, provinceIndex, cityIndex, districtIndex);
                }
                // After closing, popView is taken out of the flipper, which leaves the content
                // view empty.
                SelectLocationGoal.this.dismiss();
                viewFlipper.removeAllViews();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes the same way as submit but does not call the listener.
                SelectLocationGoal.this.dismiss();
                viewFlipper.removeAllViews();

            }
        });


        // An empty listener makes fl_popup clickable, so taps on it are consumed and do nothing.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * 更新市
     */
    public void updateCitys(int index) {

        cityList.clear();

        // index must lie within provinceList, or get throws. cityList has already been cleared by
        // then, so after a throw it stays empty.
        ProvinceEntity province = provinceList.get(index);
        com.alibaba.fastjson.JSONObject item = JSON.parseObject(province.getC());
        // Child keys are the parent's number plus a two-digit suffix from 01 to 53, so for a
        // parent number "44", i = 5 probes "4405". Suffixes missing from the "c" object give null
        // and are skipped, which allows gaps in the numbering while the list keeps key order.
        for (int i = 1; i < 54; i++) {
            com.alibaba.fastjson.JSONObject temp = item.getJSONObject("c").getJSONObject(province.getNumber() + formatNum(i));
            if (temp != null) {
                String name = (String) (temp.get("n"));
                String number = province.getNumber() + formatNum(i);
                JSONObject jsonObject = temp;
                // The child keeps its own JSON, whose "c" object feeds the next level, and its
                // full number, which becomes the prefix for those keys.
                ProvinceEntity city = new ProvinceEntity(name, jsonObject.toJSONString(), number);
                cityList.add(city);
            }
        }

        // After the refill, the wheel is set back to its first city.
        cityWheel.setViewAdapter(twoStringAdapter);
        cityWheel.setCurrentItem(0);
    }

    /**
     * 更新区
     */
    public void updateDistricts(int index) {
        // With no cities there is no parent entry, and districtList is left empty.
        districtList.clear();
        if (cityList.size() == 0) return;

        ProvinceEntity city = cityList.get(index);
        com.alibaba.fastjson.JSONObject item = JSON.parseObject(city.getC());
        // Uses the same scheme as updateCitys with suffixes 01 to 87, so a city number "4405" with
        // i = 12 probes "440512".
        for (int i = 1; i < 88; i++) {
            com.alibaba.fastjson.JSONObject temp = item.getJSONObject("c").getJSONObject(city.getNumber() + formatNum(i));
            if (temp != null) {
                String name = (String) (temp.get("n"));
                String number = city.getNumber() + formatNum(i);
                JSONObject jsonObject = temp;
                ProvinceEntity district = new ProvinceEntity(name, jsonObject.toJSONString(), number);
                districtList.add(district);
            }
        }

        districtWheel.setViewAdapter(threeStringAdapter);
        districtWheel.setCurrentItem(0);
    }


    /**
     * 将一位的数据转化为2位
     */
    private String formatNum(int number) {
        // Pads single digits so every suffix has two characters: 7 gives "07" and 12 gives "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return Integer.toString(number);
        }
    }

}
