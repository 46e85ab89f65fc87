/*
 * Shows a popup with four wheels for a start and an end time of day, and hands all four values to
 * a listener on confirm, but only if the span is at most 12 hours. The constructor replaces -1
 * arguments with values from the current clock, builds one hour adapter and one minute adapter
 * shared by the start and end wheels, positions the wheels, and wires the buttons. Scroll
 * listeners copy each wheel's settled index into selectHour, selectMinute, selectHourEnd and
 * selectMinuteEnd. formatTime and the confirm button read those same fields.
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

import cn.belrovio.widget.timerpicker.OnTimePickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.utils.ToastUtils;

import java.util.Calendar;

/**
 * 日历携带时间组件
 */
public class CalendarViewSelectTime extends PopupWindow {

    public static final String TAG = CalendarViewSelectTime.class.getSimpleName();
    public Context mContext;
    public NumericWheelAdapter hourAdapter;

    public NumericWheelAdapter minuteAdapter;
    //滚轮
    public WheelView hourWheel, minuteWheel, hourWheelEnd, minuteWheelEnd;

    public String[] dateType;

    public LayoutInflater inflater;

    public View popView;

    public int selectHour;
    public int selectMinute;
    /**
     * Taken when the popup is built; its hour and minute fill any -1 arguments.
     */
    public Calendar calendar = Calendar.getInstance();

    public ViewFlipper viewFlipper;

    public OnTimePickerConfirmedListener onConfirmListener;

    public void setOnConfirmListener(OnTimePickerConfirmedListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * End-time wheel indexes, set and updated in the same way as selectHour and selectMinute.
     */
    public int selectHourEnd;
    public int selectMinuteEnd;

    public CalendarViewSelectTime(final Context context, int selectHourStart, int selectMinuteStart,
            int selectHourEndParam, int selectMinuteEndParam) {

        super(context);
        this.viewFlipper = new ViewFlipper(context);
        this.viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.calendar_timepicker, null);
        mContext = context;
        dateType = mContext.getResources().getStringArray(R.array.time);
        hourWheel = popView.findViewById(R.id.hour_start);
        minuteWheel = popView.findViewById(R.id.minute_start);
        hourWheelEnd = popView.findViewById(R.id.hour_end);
        minuteWheelEnd = popView.findViewById(R.id.minute_end);
        selectHour = selectHourStart;
        selectMinute = selectMinuteStart;
        selectHourEnd = selectHourEndParam;
        selectMinuteEnd = selectMinuteEndParam;
        // A start hour of -1 takes the current hour and also replaces the end hour with the next
        // hour, even if a real end hour was passed. For example, at 23:40 the start is 23 and the
        // end is (23 + 1) % 24 = 0. A start minute of -1 likewise sets both minutes to the current
        // minute.
        if (selectHour == -1) {
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectHourEnd = (selectHour + 1) % 24;
        }
        if (selectMinute == -1) {
            selectMinute = calendar.get(Calendar.MINUTE);
            selectMinuteEnd = selectMinute;
        }

        // This applies only when the end value alone is -1: the end hour becomes one after the
        // start hour and the end minute becomes the current clock minute.
        if (selectHourEnd == -1) {
            selectHourEnd = (selectHour + 1) % 24;
        }
        if (selectMinuteEnd == -1) {
            selectMinuteEnd = calendar.get(Calendar.MINUTE);
        }
        LogUtils.d(TAG, "CalendarViewSelectTime " + selectHour + "  selectMinute = " + selectMinute);
        // The defaults must be resolved first, because initTime uses the four fields as wheel
        // indexes.
        initHourWheel();
        initMinuteWheel();
        initTime();
        // Each of the four listeners writes only its own field, and only when that wheel's scroll
        // settles.
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectHour = wheel.getCurrentItem();
            }
        });
        hourWheelEnd.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectHourEnd = wheel.getCurrentItem();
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
        minuteWheelEnd.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectMinuteEnd = wheel.getCurrentItem();
            }
        });
        final TextView sure = popView.findViewById(R.id.sure);
        sure.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // When the span check fails the popup stays open, the toast shows, and the
                        // listener is not called.
                        if (formatTime()) {
                            if (onConfirmListener != null) {
                                onConfirmListener
                                        .callback(selectHour, selectMinute, selectHourEnd, selectMinuteEnd);
                            }
                            dismiss();
                        }
                    }
                });
        final TextView cancle = popView.findViewById(R.id.cancel);
        cancle.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        // Tapping the fl_popup view closes the popup and removes popView from the flipper, which
        // cancel and confirm do not do.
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
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    // 判断是否符合规定
    private boolean formatTime() {
        // This borrows an hour when the end minute is before the start minute, then wraps the end
        // hour by a day when it falls before the start hour. Example: 22:30 to 02:10 gives end
        // minute 70 and end hour 1, then 25, so hour 3 and minute 40. The adjustments are made on
        // local copies, so the fields keep the selected values.
        int minuteEnd = selectMinuteEnd;
        int hourEnd = selectHourEnd;
        int minute = minuteEnd - selectMinute;
        if (minute < 0) {
            minuteEnd = minuteEnd + 60;
            hourEnd--;
        }
        minute = minuteEnd - selectMinute;

        int hour = 0;
        // The hour borrowed above can make hourEnd -1. For example, start 0:30 and end 0:10 give
        // hourEnd -1, then 23, so the span is 23 hours and is rejected.
        if (hourEnd - selectHour < 0) {
            hourEnd = hourEnd + 24;
        }

        hour = hourEnd - selectHour;

        LogUtils.d(TAG, "formatTime hour=" + hour + " minute=" + minute);

        // Only whole hours are compared, so 8:00 to 20:59 gives hour 12 and passes. 10:30 to 10:20
        // counts as 23 hours and fails, and identical start and end give 0 and pass.
        if (hour > 12) {
            ToastUtils.show("时效不能超过12小时");
            return false;
        }
        return true;
    }

    /**
     * Both hour wheels share one adapter covering 0 to 23, so the label set here applies to the
     * start and end wheels alike.
     */
    private void initHourWheel() {
        hourAdapter = new DateNumericAdapter(mContext, 0, 23);
        hourWheel.setViewAdapter(hourAdapter);
        hourAdapter.setTextType(dateType[0]);
        hourWheelEnd.setViewAdapter(hourAdapter);
    }

    /**
     * Both minute wheels share one adapter covering 0 to 59, labeled with the second dateType
     * entry.
     */
    private void initMinuteWheel() {
        minuteAdapter = new DateNumericAdapter(mContext, 0, 59);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteAdapter.setTextType(dateType[1]);
        minuteWheelEnd.setViewAdapter(minuteAdapter);
    }

    /**
     * After the defaults, every field is within its wheel's range, so each index here is valid.
     */
    private void initTime() {
        hourWheel.setCurrentItem(selectHour);
        minuteWheel.setCurrentItem(selectMinute);
        hourWheelEnd.setCurrentItem(selectHourEnd);
        minuteWheelEnd.setCurrentItem(selectMinuteEnd);
    }

    /**
     * Draws wheel items in 20-size sans-serif text. getItemText stores the last index it was asked
     * to draw in currentItem, which follows drawing, not the selected item.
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
