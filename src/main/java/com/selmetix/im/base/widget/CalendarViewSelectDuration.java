/*
 * Shows a popup with two wheels for picking a duration as hours 0 to 11 and minutes 0 to 59, and
 * hands the pair to a listener on confirm. The constructor inflates the layout, wraps it in a
 * ViewFlipper that becomes the popup content, builds one adapter per wheel, moves the wheels to
 * the starting values, and wires the buttons. selectHour and selectMinute are shared state: they
 * start as the constructor arguments, change when a wheel finishes scrolling, and are read by the
 * confirm button.
 */
package com.selmetix.im.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.widget.timerpicker.OnDurationPickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.utils.ToastUtils;

/**
 * 日历携带时间组件
 */
public class CalendarViewSelectDuration extends PopupWindow {

    public static final String TAG = CalendarViewSelectDuration.class.getSimpleName();
    public Context mContext;
    public NumericWheelAdapter hourAdapter;

    public NumericWheelAdapter minuteAdapter;
    //滚轮
    public WheelView hourWheel, minuteWheel;

    /**
     * Loaded from R.array.time; entry 0 labels the hour wheel and entry 1 the minute wheel, so the
     * array needs at least two entries.
     */
    public String[] dateType;

    public LayoutInflater inflater;

    public View popView;

    /**
     * Wheel indexes, which equal the shown numbers because both adapters start at 0.
     */
    public int selectHour;
    public int selectMinute;

    public ViewFlipper viewFlipper;

    /**
     * May stay null; confirm then only closes the popup.
     */
    public OnDurationPickerConfirmedListener onConfirmListener;

    public void setOnConfirmListener(OnDurationPickerConfirmedListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * The start values go straight to setCurrentItem, so they should be valid indexes: 0 to 11 for
     * hours and 0 to 59 for minutes.
     */
    public CalendarViewSelectDuration(final Context context, int selectHourStart, int selectMinuteStart) {
        super(context);
        this.viewFlipper = new ViewFlipper(context);
        this.viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.calendar_timepicker_duration, null);
        mContext = context;
        dateType = mContext.getResources().getStringArray(R.array.time);
        hourWheel = popView.findViewById(R.id.hour_start);
        minuteWheel = popView.findViewById(R.id.minute_start);
        selectHour = selectHourStart;
        selectMinute = selectMinuteStart;
        LogUtils.d(TAG, "CalendarViewSelectTime " + selectHour + "  selectMinute = " + selectMinute);
        // The wheels must be found and given adapters before initTime positions them.
        initHourWheel();
        initMinuteWheel();
        initTime();
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The field changes only when a scroll settles, and then takes the wheel's index,
                // which is also the hour.
                selectHour = wheel.getCurrentItem();
            }
        });
        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectMinute = wheel.getCurrentItem();
            }
        });
        // Confirm reports the values held in the fields and closes the popup, with no further
        // check.
        final TextView sure = popView.findViewById(R.id.sure);
        sure.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onConfirmListener != null) {
                            onConfirmListener.callback(selectHour, selectMinute);
                        }
                        dismiss();
                    }
                });
        final TextView cancle = popView.findViewById(R.id.cancel);
        cancle.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // Tapping the fl_popup view closes the popup and also removes popView from the flipper,
        // which cancel and confirm do not do.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewFlipper.removeAllViews();
            }
        });
        this.viewFlipper.addView(popView);
        this.viewFlipper.setFlipInterval(6000000);
        setContentView(this.viewFlipper);
        // Full width with height from the content; focusable so the popup takes input, on a
        // transparent background.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    // 判断是否符合规定
    private boolean formatTime() {
        // Fails with a toast when the hour is above 12; for example, 13 returns false and 12
        // returns true.
        LogUtils.d(TAG, "formatTime hour= minute=");
        if (selectHour > 12) {
            ToastUtils.show("时效不能超过12小时");
            return false;
        }
        return true;
    }

    private void initHourWheel() {
        // Values 0 to 11 give twelve items whose indexes match their values.
        hourAdapter = new DateNumericAdapter(mContext, 0, 11);
        hourWheel.setViewAdapter(hourAdapter);
        hourAdapter.setTextType(dateType[0]);
    }

    private void initMinuteWheel() {
        minuteAdapter = new DateNumericAdapter(mContext, 0, 59);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteAdapter.setTextType(dateType[1]);
    }

    private void initTime() {
        hourWheel.setCurrentItem(selectHour);
        minuteWheel.setCurrentItem(selectMinute);
    }

    /**
     * Draws wheel items in 20-size sans-serif text. getItemText stores the last index it was asked
     * to draw in currentItem, which tracks drawing, not the selection.
     */
    public class DateNumericAdapter extends NumericWheelAdapter {

        public int currentItem;

        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(20);
        }

        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            return super.getItemText(index);
        }
    }
}
