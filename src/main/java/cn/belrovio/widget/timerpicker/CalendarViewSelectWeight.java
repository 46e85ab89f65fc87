/*
 * Shows a popup with one wheel of weight labels and hands the chosen label and its index to an
 * OnPickerConfirmedListener. The constructor fills weightList, binds it to the wheel, selects the
 * starting index and wires the confirm, cancel and fl_popup clicks. weightIndex is the shared
 * state: the scroll listener sets it from the wheel when scrolling stops, and the confirm button
 * reads it to look up the label.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Popup with one wheel for weight. weightIndex holds the selected index into weightList.
 */
public class CalendarViewSelectWeight extends PopupWindow {
    public static final String TAG = CalendarViewSelectWeight.class.getSimpleName();
    public int weightIndex;
    public Context mContext;
    public View popView;
    public ViewFlipper viewFlipper;
    public WheelView weightWheel;
    public StringArrayWheelAdapter weightAdapter;
    public static SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
    public OnPickerConfirmedListener onConfirmListener;
    public LayoutInflater inflater;
    public ArrayList<String> weightList = new ArrayList<>();

    public CalendarViewSelectWeight(Context context, int weightIndex) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.numberpicker_weight, null);
        this.mContext = context;
        Log.v(TAG, "weightIndex " + weightIndex + " ");
        weightWheel = popView.findViewById(R.id.year);

        // The list has 73 entries: index 0 is the open-ended label below 30 kg, indexes 1 to 71
        // are 30kg to 100kg, and index 72 is the open-ended label above 100 kg. For example, index
        // 31 is 60kg (i = 30).
        weightList.add("30kg以下");
        for (int i = 0; i < 71; i++) {
            weightList.add((i + 30) + "kg");
        }
        weightList.add("100kg以上");
        // The caller's index must lie in 0..72, because it is both the wheel's starting position
        // and the index used on confirm.
        this.weightIndex = weightIndex;
        initWeightWheel();
        weightWheel.setCurrentItem(this.weightIndex);
        weightWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A value only changes here, once scrolling has finished, so a confirm pressed
                // before any scroll reports the starting index.
                CalendarViewSelectWeight.this.weightIndex = wheel.getCurrentItem();
                Log.d(TAG, "new weightIndex = " + CalendarViewSelectWeight.this.weightIndex);

            }
        });

        TextView sureBtn = popView.findViewById(R.id.sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // Passes the label for weightIndex and the index itself, such as "60kg" and
                    // 31.
                    onConfirmListener.callbackWight(weightList.get(CalendarViewSelectWeight.this.weightIndex), CalendarViewSelectWeight.this.weightIndex);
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
     * Binds weightList to the wheel. It runs after the list is filled and before the starting
     * index is applied.
     */
    private void initWeightWheel() {
        weightAdapter = new StringArrayWheelAdapter(mContext, weightList);
        weightWheel.setViewAdapter(weightAdapter);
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
