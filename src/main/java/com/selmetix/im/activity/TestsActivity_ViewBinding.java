/*
 * Binds the GifImageView of a TestsActivity by finding test_login in a source view, by default the
 * window's decor view, and storing it in the activity's field. unbind nulls that field and clears
 * target, so a second call throws.
 */
package com.selmetix.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.im.R;

import pl.droidsonroids.gif.GifImageView;

public class TestsActivity_ViewBinding implements Unbinder {
  public TestsActivity target;

  @UiThread
  public TestsActivity_ViewBinding(TestsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestsActivity_ViewBinding(TestsActivity target, View source) {
    this.target = target;

    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.test_login, "field 'gifImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
  }
}
