/*
 * Full-screen transparent dialog with a fixed layout and no data of its own. It closes on a tap
 * anywhere on its root layout, or when its window loses focus.
 */
package cn.leancloud.chatkit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.leancloud.chatkit.R;

public class PhotoDialogDemo extends Dialog {
    public String TAG = PhotoDialogDemo.class.getSimpleName();
    public Context context;
    public OnCommonDialogListener commonDialogListener;
    public ImageView photoImage;
    public String imageUrl;

    public PhotoDialogDemo(Context context) {
        super(context);
        this.context = context;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_dialog_demo_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT, so the root layout, and with it the tap-to-close area, fills the
        // screen.
        getWindow().setLayout(-1, -1);
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss closes the dialog, as a tap does.
        if (!hasFocus) {
            dismiss();
        }
    }

}
