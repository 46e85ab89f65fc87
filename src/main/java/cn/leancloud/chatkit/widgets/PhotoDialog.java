package cn.leancloud.chatkit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.utils.LogUtils;

public class PhotoDialog extends Dialog {
    public String TAG = PhotoDialog.class.getSimpleName();
    public Context context;
    public OnCommonDialogListener commonDialogListener;
    public ImageView photoImage;
    public String imageUrl;

    public PhotoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads the value once.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for both width and height, so the transparent window covers the whole
        // screen.
        getWindow().setLayout(-1, -1);
        photoImage = findViewById(R.id.person_photo);
        photoImage.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        LogUtils.d(TAG, "PhotoActivity imageUrl" + imageUrl);
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            GlideUtils.showGlideUrlImageBig(context, imageUrl, R.mipmap.defult_image_small, photoImage);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example when another window comes to the front, closes the dialog
        // rather than leaving it behind.
        if (!hasFocus) {
            dismiss();
        }
    }

}
