/*
 * A full-screen transparent dialog with a checkbox-style row and confirm and cancel buttons. The
 * row toggles a stored lamp preference between 0 and 1 through ShareLampUtils and swaps the check
 * image to match. Both onCreate and show turn a stored 0 into 1, so each showing starts with the
 * lamp on. Confirm reports selectIndex, which the lamp row never changes, so the lamp choice
 * exists only in the stored preference.
 */
package com.selmetix.im.widget.firstpop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.utils.ShareLampUtils;
import cn.leancloud.chatkit.widgets.OnSelectLampListener;

import com.selmetix.im.R;

//点击注意节点点灯
public class ClickLampDialog extends Dialog {

    public Context context;
    public TextView sureBtn,cancelBtn;
    /**
     * Starts at 0 and changes only through setSelectIndex; it is what confirm sends to the
     * listener.
     */
    public int selectIndex=0;//多选框选择

    public LinearLayout selectLayout;
    public ImageView selectImage;
    public OnSelectLampListener selectLampListener;

    @Override
    public void show() {
        // super.show must come first: on the first show it runs onCreate, which looks up the
        // selectImage used just below.
        super.show();

        if(ShareLampUtils.getSharePreference(context)==0){
            //当前为不点灯
            ShareLampUtils.setSharePreferencee(context,1);
            // Only the 0 case touches the image; when the stored value is already 1, the image is
            // left as it is. onCreate also forces 0 to 1 without updating the image, so when
            // create is reached through show, this branch finds 1 and leaves the image alone.
            selectImage.setImageResource(R.mipmap.select_sex);
        }

    }

    public ClickLampDialog(Context context) {
        super(context);
        this.context=context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public OnSelectLampListener getSelectLampListener() {
        return selectLampListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.click_lamp_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        sureBtn=findViewById(R.id.submit);
        cancelBtn=findViewById(R.id.cancel);
        selectLayout=findViewById(R.id.select_box);
        selectImage=findViewById(R.id.select_image);
        //获取缓存判断是否点灯
        if(ShareLampUtils.getSharePreference(context)==0){
            //当前为不点灯
            ShareLampUtils.setSharePreferencee(context,1);
        }

        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a stored 0 becomes 1 with the select_sex image, and any other value
                // becomes 0 with select_no_sex.
                if(ShareLampUtils.getSharePreference(context)==0){
                    //当前为不点灯，
                    ShareLampUtils.setSharePreferencee(context,1);
                    selectImage.setImageResource(R.mipmap.select_sex);
                }else {
                    ShareLampUtils.setSharePreferencee(context,0);
                    selectImage.setImageResource(R.mipmap.select_no_sex);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectLampListener!=null){
                    selectLampListener.selectCancel();
                }
                dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectLampListener!=null){
                    // Sends selectIndex, not the lamp setting, which the caller must read back
                    // from ShareLampUtils if it needs it.
                    selectLampListener.selectSure(selectIndex);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss closes the dialog without calling selectCancel or selectSure.
        if (!hasFocus) {
            dismiss();
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSelectLampListener(OnSelectLampListener selectLampListener) {
        this.selectLampListener = selectLampListener;
    }
}
