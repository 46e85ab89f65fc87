/*
 * Shows a popup with one wheel of height labels and hands the chosen label and its index to an
 * OnPickerConfirmedListener. The constructor builds the label list, binds it to the wheel, selects
 * the starting index and wires the buttons. When scrolling stops, the scroll listener copies the
 * wheel's index into heightIndex. The confirm button reports that field rather than the wheel's
 * current item.
 */
package cn.belrovio.widget.timerpicker;

import android.content.Context;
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
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.StringArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import java.util.ArrayList;

/**
 * Popup with one wheel for height. heightIndex holds the selected index into heightList.
 */
public class CalendarViewSelectHeight extends PopupWindow {
    public static final String TAG = CalendarViewSelectHeight.class.getSimpleName();
    public int heightIndex;
    public Context mContext;
    public View popView;
    public ViewFlipper viewFlipper;
    public WheelView heightWheel;
    public StringArrayWheelAdapter heightAdapter;
    public OnPickerConfirmedListener onConfirmListener;
    public LayoutInflater inflater;
    public ArrayList<String> heightList = new ArrayList<>();

    public CalendarViewSelectHeight(Context context, int heightIndex) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.numberpicker_height, null);
        this.mContext = context;
        Log.v(TAG, "heightIndex " + heightIndex + " ");
        heightWheel = popView.findViewById(R.id.year);
        // The list has 58 entries: index 0 is the open-ended label below 145 cm, indexes 1 to 56
        // are 145cm to 200cm, and index 57 is the open-ended label above 200 cm. For example,
        // index 31 is 175cm (i = 30).
        heightList.add("145cm以下");
        for (int i = 0; i < 56; i++) {
            heightList.add((i + 145) + "cm");
        }
        heightList.add("200cm以上");
        // The caller's index must lie in 0..57, because it is both the wheel's starting position
        // and the index used on confirm.
        this.heightIndex = heightIndex;
        initHeightWheel();
        heightWheel.setCurrentItem(this.heightIndex);
        heightWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A value only changes here, once scrolling has finished.
                CalendarViewSelectHeight.this.heightIndex = wheel.getCurrentItem();

            }
        });

        TextView sureBtn = popView.findViewById(R.id.sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // Passes the label for heightIndex and the index itself, such as "175cm" and
                    // 31.
                    onConfirmListener.callbackHeight(heightList.get(CalendarViewSelectHeight.this.heightIndex), CalendarViewSelectHeight.this.heightIndex);
                }
                // Closes the popup even when no listener is set.
                dismiss();
            }
        });
        TextView cancelBtn = popView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping fl_popup dismisses the popup and also removes popView from the flipper.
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
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }

    /**
     * Binds heightList to the wheel. It runs after the list is filled and before the starting
     * index is applied.
     */
    private void initHeightWheel() {
        heightAdapter = new StringArrayWheelAdapter(mContext, heightList);
        heightWheel.setViewAdapter(heightAdapter);
    }


    public void setOnConfirmListener(OnPickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


    /**
     * Anchors the popup to parent with TOP|RIGHT gravity, x offset 0 and y taken from the second
     * element of calculatePopWindowPos.
     */
    public void showLocation(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(parent, popView)[1]);
    }

}
