/*
 * A full-screen transparent popup that shows one card image chosen from the first entry of the
 * PropsShowEntity's props. A tap on fl_popup saves SharePopUtils.currentStep, notifies the
 * listener and dismisses. Construction stops early when showEntity is null, its props are null, or
 * the props list is empty. In those cases the click handler, content view, size and background are
 * never set up.
 */
package com.selmetix.im.widget.firstpop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.belrovio.model.PropsShowEntity;
import cn.belrovio.utils.PopwindowUtils;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;

import com.selmetix.im.R;

import java.util.List;

//关注、节点界面提示
public class ShowMainPopH extends PopupWindow {
    public static final String TAG= "ShowMainPopH";

    public Context mContext;
    public View popView;
    public LayoutInflater inflater;
    public ImageView imageView;
    public ViewFlipper viewFlipper;
    public OnMenuSelectListener lister;

    public PropsShowEntity showEntity;

    public OnMenuSelectListener getLister() {
        return lister;
    }

    public void setLister(OnMenuSelectListener lister) {
        this.lister = lister;
    }


    public ShowMainPopH(final Context context, PropsShowEntity showEntity){
        super(context);
        mContext=context;
        viewFlipper=new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_main_pop_h, null);
        // The shared static step becomes 4 before the early returns, so it changes even when the
        // popup ends up with no content.
        SharePopUtils.currentStep=4;
        this.showEntity=showEntity;
        imageView=popView.findViewById(R.id.image_view);
        if(this.showEntity==null){
            return;
        }
        if(this.showEntity.getProps()==null){
            return;
        }
        if(this.showEntity.getProps().size()==0){
            return;
        }
        List<Integer> temType=this.showEntity.getProps().get(0);
        // The card type is the first element of the first inner list; an empty inner list makes
        // get(0) throw IndexOutOfBoundsException.
        int type=temType.get(0);
        //情侣卡，交换卡，隐身卡，魔法卡
        if(type==CardUtils.disappearCard){
            imageView.setImageResource(R.mipmap.card_disappear);
        }else if(type==CardUtils.magicCard){
            imageView.setImageResource(R.mipmap.card_magic);
        }else if(type==CardUtils.exchangeCard){
            imageView.setImageResource(R.mipmap.card_exchange);
        }else if(type==CardUtils.cpCard){
            // A type matching none of the four card constants leaves the image as it was inflated.
            imageView.setImageResource(R.mipmap.card_cp);
        }


        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever the static step holds at tap time, which is 4 unless other code
                // changed it meanwhile; unlike ShowMainPopA, this save happens even with no
                // listener.
                SharePopUtils.setSharePreferencee(mContext,SharePopUtils.currentStep);
                if(lister!=null){
                    lister.selectTip(SharePopUtils.currentStep);
                }
                dismiss();
                // Emptying the flipper after dismiss means this instance shows nothing if it is
                // displayed again.
                viewFlipper.removeAllViews();
            }
        });
        setFocusable(true);
        viewFlipper.addView(popView);
        // 100 × 60000 ms is 100 minutes between flips.
        viewFlipper.setFlipInterval(100*60000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        //如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        update();
    }
    /** 显示popwindow */
    public void showLocation(View parent) {

        LayoutInflater inflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same placement as ShowMainPopA: top-right of the parent, x offset 0, with only the y
        // value from calculatePopWindowPos.
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT,
                0, PopwindowUtils.calculatePopWindowPos(parent, popView)[1]);
    }



}
