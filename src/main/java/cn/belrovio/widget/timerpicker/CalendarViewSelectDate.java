/*
 * Shows a popup with three wheels, for year, month and day, that is used to pick a birth date. The
 * constructor inflates the layout into a ViewFlipper, fills the year wheel and then the month and
 * day wheels from the starting date, and wires the listeners. When the year or month wheel stops,
 * solarYear or solarMonth is updated and the month and day lists are rebuilt, so the day count
 * follows the chosen month. The confirm button reads month and day straight from their wheels and
 * passes the date to OnDatePickerConfirmedListener only if it lies before the current time.
 */
package cn.belrovio.widget.timerpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.R;
import cn.belrovio.utils.PopwindowUtils;
import cn.belrovio.widget.timerpicker.wheel.ArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.leancloud.chatkit.utils.ToastUitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarViewSelectDate extends PopupWindow {
    public static final String TAG = CalendarViewSelectDate.class.getSimpleName();
    /**
     * The selected date as calendar year, 1-based month and 1-based day of month. The year is kept
     * in step with the year wheel only by its scroll listener, because the confirm button reads no
     * year from the wheel.
     */
    public int solarYear, solarMonth, solarDay;
    public Context mContext;
    public View popView;
    public ViewFlipper viewFlipper;
    public WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Year wheel range: wheel index i maps to year START_YEAR + i, so 1990 sits at index 90 and
     * END_YEAR at index 149.
     */
    public final static int START_YEAR = 1900, END_YEAR = 2049;
    /**
     * Shared parser for the "year/month" strings that getMonthDays builds.
     */
    public static SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
    public NumericWheelAdapter yearAdapter, monthAdapter, dayAdapter;
    public ArrayWheelAdapter<String> monthStringAdapter, dayStringAdapter;
    public OnDatePickerConfirmedListener onConfirmListener;
    public LayoutInflater inflater;
    public Calendar calendar = Calendar.getInstance();
    /**
     * Unit labels from R.array.dateArrays. Entries 0, 1 and 2 go to the year, month and day
     * adapters, so the array needs at least three items.
     */
    public String[] dateType;

    public CalendarViewSelectDate(Context context, int solarYear, int solarMonth, int solarDay) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.calendar_datepicker, null);
        this.mContext = context;
        dateType = mContext.getResources().getStringArray(R.array.dateArrays);
        Log.v(TAG, "solar" + solarYear + " " + solarMonth + " " + solarDay);
        yearWheel = popView.findViewById(R.id.year);
        monthWheel = popView.findViewById(R.id.month);
        dayWheel = popView.findViewById(R.id.day);

        // A zero argument means no value. The year falls back to 1990, and the month and day fall
        // back to today's, taken from the calendar created with this object.
        if (solarYear == 0) {
            solarYear = 1990;
        }
        if (solarMonth == 0) {
            solarMonth = calendar.get(Calendar.MONTH) + 1;
        }
        if (solarDay == 0) {
            solarDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        this.solarYear = solarYear;
        this.solarMonth = solarMonth;
        this.solarDay = solarDay;
        // The year adapter is set here, before initSolar moves the year wheel to its index.
        initYearWheel();
        initSolar(this.mContext);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Turns the wheel index back into a year, so index 100 gives 2000. The month and
                // day wheels are then refreshed because February's length depends on the year.
                CalendarViewSelectDate.this.solarYear = START_YEAR + wheel.getCurrentItem();
                Log.d(TAG, "new year = " + CalendarViewSelectDate.this.solarYear);
                updateMonth();
            }
        });

        monthWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Wheel index 0 is January; updateDay then resizes the day list for the new month.
                CalendarViewSelectDate.this.solarMonth = wheel.getCurrentItem() + 1;
                updateDay();
            }
        });

        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });

        TextView sureBtn = popView.findViewById(R.id.sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // Month and day are read from the wheels here, so a day clamped by updateDay
                    // is the one confirmed. The year comes from the field.
                    CalendarViewSelectDate.this.solarMonth = monthWheel.getCurrentItem() + 1;
                    CalendarViewSelectDate.this.solarDay = dayWheel.getCurrentItem() + 1;

                    // a birth date must lie in the past
                    if (getSelectTimes(CalendarViewSelectDate.this.solarYear, CalendarViewSelectDate.this.solarMonth, CalendarViewSelectDate.this.solarDay)
                            >= getCurrentTimes()) {
                        // A selected date at or after now is rejected with a short toast, and the
                        // popup stays open.
                        ToastUitls.showShortToast(mContext, "请选择正确的出生日期");
                    } else {
                        // Only a date before now reaches the listener, which gets year, 1-based
                        // month and day, and then the popup closes. With no listener set, the
                        // confirm button does nothing at all.
                        onConfirmListener.callback(CalendarViewSelectDate.this.solarYear, CalendarViewSelectDate.this.solarMonth, CalendarViewSelectDate.this.solarDay);
                        dismiss();
                    }
                }
            }
        });
        TextView cancelBtn = popView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the fl_popup view closes the popup and also empties the flipper. showLocation
        // puts popView back when it has no parent, so the popup can be shown again.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewFlipper.removeAllViews();
            }
        });
        viewFlipper.addView(popView);
        // 100 * 60 * 1000 ms is 6,000,000 ms, which is 100 minutes between flips.
        viewFlipper.setFlipInterval(100 * 60 * 1000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }

    private long getCurrentTimes() {
        return System.currentTimeMillis();
    }

    // time in millis of the selected date, keeping the current time of day
    private long getSelectTimes(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month 1 becomes Calendar.JANUARY, which is 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        return calendar.getTimeInMillis();
    }

    private void initSolar(Context context) {
        yearWheel.setCurrentItem(solarYear - START_YEAR);
        monthAdapter = new DateNumericAdapter(context, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextType(dateType[1]);
        monthWheel.setCurrentItem(solarMonth - 1);
        // The day list is sized to the starting month, so (2000, 2) gives 29 entries. solarDay - 1
        // must stay below that count.
        int maxday = getMonthDays(solarYear, solarMonth);
        dayAdapter = new DateNumericAdapter(context, 1, maxday);
        dayAdapter.setMaxValue(maxday);
        dayAdapter.setTextType(dateType[2]);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(solarDay - 1);
    }


    private void initYearWheel() {
        yearAdapter = new DateNumericAdapter(mContext, START_YEAR, END_YEAR);
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextType(dateType[0]);
    }

    /**
     * Returns the number of days in a 1-based month. It parses "year/month" into a Calendar and
     * asks for the actual maximum of DATE, so (2000, 2) gives 29 and (1900, 2) gives 28. If
     * parsing fails, the Calendar keeps the current date and the length of the current month is
     * returned.
     */
    public static int getMonthDays(int year, int month) {
        Calendar monthCalendar = Calendar.getInstance();
        try {
            try {
                monthCalendar.setTime(simpleDate.parse(year + "/" + month));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }

        return monthCalendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Rebuilds the day adapter for solarYear and solarMonth and keeps the selected day in range.
     * With day 31 selected and April chosen, min(30, 31) = 30 moves the wheel to index 29; a
     * smaller selected day stays as it is.
     */
    private void updateDay() {
        int maxday = getMonthDays(solarYear, solarMonth);
        dayAdapter = new DateNumericAdapter(mContext, 1, maxday);
        dayAdapter.setMaxValue(maxday);
        dayAdapter.setTextType(dateType[2]);
        dayWheel.setViewAdapter(dayAdapter);
        int currentDay = Math.min(maxday, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(currentDay - 1, false);
    }

    /**
     * Rebuilds the month adapter and reselects solarMonth, then calls updateDay so the day count
     * follows the new year. For example, February shrinks from 29 to 28 days when moving from 2000
     * to 2001.
     */
    private void updateMonth() {
        monthAdapter = new DateNumericAdapter(mContext, 1, 12);
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextType(dateType[1]);
        monthWheel.setCurrentItem(solarMonth - 1);
        updateDay();
    }

    public void setOnConfirmListener(OnDatePickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


    /**
     * Anchors the popup to parent with TOP|RIGHT gravity, x offset 0 and y taken from the second
     * element of calculatePopWindowPos. If a tap on fl_popup removed popView from the flipper, it
     * is added back first; the check matters because a view can have only one parent.
     */
    public void showLocation(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (popView.getParent() == null) {
            viewFlipper.addView(popView);
        }
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(parent, popView)[1]);
    }

    /**
     * Numeric wheel adapter with text size 20 and sans-serif text, shared by the year, month and
     * day wheels.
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
            Typeface type = Typeface.SANS_SERIF;
            view.setTypeface(type);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Records the last index whose text was requested, which need not be the selected one.
            currentItem = index;
            return super.getItemText(index);
        }
    }


}
