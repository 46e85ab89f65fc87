/*
 * A full-screen transparent popup that walks through a three-step guided tour over one inflated
 * layout. The constructor places a rectangular cutout and its tip from the AEntity's bounds, and a
 * round cutout and second tip from its button position, then hides everything after the first
 * step. Each tap on fl_popup advances the shared static SharePopUtils.currentStep from 0 to 1 to
 * 2, swapping which cutouts and tips are visible. The tap at step 2 saves step 3, notifies the
 * listener and dismisses. Because the step is static, the tour resumes from whatever value it
 * holds, and taps do nothing once it is 3 or more.
 */
package com.selmetix.im.widget.firstpop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import cn.belrovio.CommonUtil;
import cn.belrovio.utils.PopwindowUtils;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;
import cn.leancloud.chatkit.utils.SharePopUtils;

import com.selmetix.im.R;

//关注、节点界面提示
public class ShowMainPopA extends PopupWindow {
    public static final String TAG= "ShowMainPopA";

    public Context mContext;
    public EarseView earseView;
    public RoundEarseView roundImageView;
    public RadioGroup radioGroup;
    public View popView;
    public LayoutInflater inflater;
    public ImageView imageView,twoImageTip,threeImageTip;
    public ViewFlipper viewFlipper;
    /**
     * Optional; it is notified only once, with selectTip(3), when the tour finishes.
     */
    public OnMenuSelectListener lister;

    public OnMenuSelectListener getLister() {
        return lister;
    }

    public void setLister(OnMenuSelectListener lister) {
        this.lister = lister;
    }

    public LinearLayout popLayout;
    public ShowMainPopA(final Context context, final AEntity entity){
        super(context);
        mContext=context;
        viewFlipper=new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_main_pop_a, null);

        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.d(TAG,"ShowMainPop "+ SharePopUtils.currentStep);
                // Step 0 hides the rectangle cutout and its tip and shows the round cutout with
                // the second tip.
                if(SharePopUtils.currentStep==0){
                    SharePopUtils.currentStep=1;
                    earseView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    roundImageView.setVisibility(View.VISIBLE);
                    twoImageTip.setVisibility(View.VISIBLE);
                }else if(SharePopUtils.currentStep==1){
                    //第一步，点以后显示第二步
                    roundImageView.setVisibility(View.INVISIBLE);
                    twoImageTip.setVisibility(View.INVISIBLE);
                    threeImageTip.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    SharePopUtils.currentStep=2;
                }else if(SharePopUtils.currentStep==2){
                    threeImageTip.setVisibility(View.INVISIBLE);
                    radioGroup.setVisibility(View.INVISIBLE);
                    // Without a listener, step 3 is kept only in the static field and is not
                    // written to preferences; the popup still closes.
                    int currentStep=3;
                    SharePopUtils.currentStep=3;
                    if(lister!=null){
                        currentStep=3;
                        SharePopUtils.setSharePreferencee(mContext,SharePopUtils.currentStep);
                        lister.selectTip(currentStep);
                    }
                    dismiss();
                    // Called after dismiss, this leaves the flipper empty, so showing this
                    // instance again displays no tour.
                    viewFlipper.removeAllViews();

                }
            }
        });
        // 初始化镂空区域
        earseView=popView.findViewById(R.id.earseView);
        // The rectangle cutout copies the entity's width and height exactly and sits at its left
        // and top as margins.
        CommonUtil.setRelativeLayoutParams(earseView,entity.getWidth(),entity.getHeight());
        CommonUtil.setRelativeLayoutParamsMargin(earseView,entity.getLeft(),entity.getTop(),0,0);
        imageView=popView.findViewById(R.id.one_tip_iv);
        // The first tip sits 60px from the left and 200px above the entity's top; an entity whose
        // top is 150 gives a margin of -50.
        CommonUtil.setRelativeLayoutParamsMargin(imageView,60,entity.getTop()-200,0,0);
        //第一个支点点赞关注箭头左侧显示即可，第二个提示详情那部分
        roundImageView=popView.findViewById(R.id.roundImageView);
        // Subtracts the status bar height from the button's top, then moves the circle's box 10dp
        // up and left. Example: button top 500, status bar 60, 10dp as 30px gives a top margin of
        // 410.
        int top=entity.getButtonTop()-CommonUtil.getStatusBarHeight(mContext)-CommonUtil.dip2px(mContext,10);
        int left=entity.getButtonLeft()-CommonUtil.dip2px(mContext,10);
        CommonUtil.setRelativeLayoutParamsMargin(roundImageView,left,top,0,0);

        twoImageTip=popView.findViewById(R.id.two_tip_iv);
        left=CommonUtil.dip2px(mContext,15);
        // The second tip reuses the circle's top, placed 70dp above it, with a fixed 15dp left
        // margin.
        top=top-CommonUtil.dip2px(mContext,70);
        CommonUtil.setRelativeLayoutParamsMargin(twoImageTip,left,top,0,0);
        roundImageView.setVisibility(View.INVISIBLE);
        twoImageTip.setVisibility(View.INVISIBLE);
        //第二个支点后显示点灯提示
        radioGroup=popView.findViewById(R.id.radiogroup);
        threeImageTip=popView.findViewById(R.id.three_pop_tip);
        radioGroup.setVisibility(View.INVISIBLE);
        // Every view after the first step starts invisible, so only the rectangle cutout and first
        // tip show when the popup opens.
        threeImageTip.setVisibility(View.INVISIBLE);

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

        // Anchors to the parent's top-right corner with an x offset of 0, using only the y value
        // from calculatePopWindowPos.
        showAtLocation(parent, Gravity.TOP | Gravity.RIGHT,
                0, PopwindowUtils.calculatePopWindowPos(parent, popView)[1]);
    }



}
