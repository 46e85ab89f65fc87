/*
 * Binds MainActivity's five tab radio buttons, their group and the red point view to layout ids,
 * and sends clicks on every radio button to the single MainActivity.onClick, which tells them
 * apart by the clicked view. The single-argument constructor searches the window's decor view, so
 * the content view must already be set. Each lookup is required, so a missing id or a mismatched
 * type throws while binding. unbind nulls the bound fields, detaches all five listeners and throws
 * if called twice.
 */
package com.selmetix.im.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.im.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * The five radio views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  public View mainRadioView;

  public View mapRadioView;

  public View buttonRadioView;

  public View chatRadioView;

  public View mineRadioView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The same steps repeat for each radio: find the view, cast it into the field, keep it and
    // attach a debounced listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.radio_main, "field 'radioMain' and method 'onClick'");
    target.radioMain = Utils.castView(view, R.id.radio_main, "field 'radioMain'", RadioButton.class);
    mainRadioView = view;
    // Debouncing drops a click that arrives while another debounced click is still being handled,
    // so fast repeated taps on the tabs reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_map, "field 'radioMap' and method 'onClick'");
    target.radioMap = Utils.castView(view, R.id.radio_map, "field 'radioMap'", RadioButton.class);
    mapRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button, "field 'radioButton' and method 'onClick'");
    target.radioButton = Utils.castView(view, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    buttonRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_chat, "field 'radioChat' and method 'onClick'");
    target.radioChat = Utils.castView(view, R.id.radio_chat, "field 'radioChat'", RadioButton.class);
    chatRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_mine, "field 'radioMine' and method 'onClick'");
    target.radioMine = Utils.castView(view, R.id.radio_mine, "field 'radioMine'", RadioButton.class);
    mineRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The group and the red point get no click listeners, and redPoint is bound as a plain View
    // with no type check.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioMain = null;
    target.radioMap = null;
    target.radioButton = null;
    target.radioChat = null;
    target.radioMine = null;
    target.radioGroup = null;
    target.redPoint = null;

    // Listeners are removed from the kept views, not the target's fields, which were nulled above.
    mainRadioView.setOnClickListener(null);
    mainRadioView = null;
    mapRadioView.setOnClickListener(null);
    mapRadioView = null;
    buttonRadioView.setOnClickListener(null);
    buttonRadioView = null;
    chatRadioView.setOnClickListener(null);
    chatRadioView = null;
    mineRadioView.setOnClickListener(null);
    mineRadioView = null;
  }
}
