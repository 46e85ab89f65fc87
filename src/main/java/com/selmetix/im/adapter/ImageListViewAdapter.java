/*
 * Binds menu entries as image tiles with an optional count badge, and opens a screen when a tile
 * is tapped. For each entry, convert sizes the tile from the screen width and sizes the badge by
 * the number of digits in the count. It hides the badge when the count is zero and installs a
 * click listener that picks the target activity from the entry id. TAG and mContext are not
 * declared here and come from BaseQuickAdapter.
 */
package com.selmetix.im.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.ImageEntry;
import cn.belrovio.widget.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.OfflineListActivity;
import com.selmetix.im.activity.PropsCardListActivity;
import com.selmetix.im.activity.SettingActivity;
import com.selmetix.im.activity.card.PersonCardListActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.utils.DensityUtils;

public class ImageListViewAdapter extends BaseQuickAdapter<ImageEntry, BaseViewHolder> {
    public ImageListViewAdapter() {
        super(R.layout.list_view_image_item);
    }

    @Override
    public void convert(BaseViewHolder helper, final ImageEntry item) {
        RoundedImageView imageView =  helper.getView(R.id.image_view);
        imageView.setImageResource(item.getDrawbleId());

        Button buttonView =   helper.getView(R.id.red_count);

        LogUtils.d(TAG, "ImageListViewAdapter ImageListViewAdapter" );
        initRootView((RelativeLayout)helper.getView(R.id.root_view));
        initRedWidth(buttonView, item);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (item.getNumber() == 0) {
            buttonView.setVisibility(View.INVISIBLE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
        }

        buttonView.setText("" + item.getNumber());

        helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "ImageListViewAdapter ImageListViewAdapter" );
                Intent intent = new Intent();
                // Ids 10, 3, 2 and 1 open settings, the offline list, the props card list and the
                // person card list. Any other id makes the tap do nothing.
                if (item.getId() == 10) {
                    intent.setClass(mContext, SettingActivity.class);
                    mContext.startActivity(intent);

                } else if (item.getId() == 3) {
                    intent.setClass(mContext, OfflineListActivity.class);
                    mContext.startActivity(intent);

                } else if (item.getId() == 2) {
                    intent.setClass(mContext, PropsCardListActivity.class);
                    mContext.startActivity(intent);
                } else if (item.getId() == 1) {
                    intent.setClass(mContext, PersonCardListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Derives only the height, from the same half-screen base as initRootView; the width is copied
     * from the view's existing params.
     */
    private void initImageWidth(ImageView imageView) {
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(imageView.getLayoutParams());
        int viewMaxWidth = (CommonUtil.getScreenWidth(ImApp.getInstance()) -  CommonUtil.dip2px(mContext, 50)) / 2;
        viewMaxWidth = viewMaxWidth - 20;
        mLayoutParams.height = viewMaxWidth * 29 / 20;
        imageView.setLayoutParams(mLayoutParams);
    }

    private void initRedWidth(Button buttonView, ImageEntry entry) {
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(buttonView.getLayoutParams());
        // The width grows with the digit count: 0 to 9 (and any negative count) uses dip2px of 25,
        // 10 to 99 uses 30, 100 to 999 uses 35, and 1000 and up uses 40.
        if (entry.getNumber() > 9 && entry.getNumber() < 100) {
            mLayoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 30);
        } else if (entry.getNumber() > 99 && entry.getNumber() < 1000) {
            mLayoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 35);
        } else if (entry.getNumber() > 999) {
            mLayoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 40);
        } else {
            mLayoutParams.width = CommonUtil.dip2px(ImApp.getInstance(), 25);
        }
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonView.setLayoutParams(mLayoutParams);
    }

    private void initRootView(RelativeLayout rootView) {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(rootView.getLayoutParams());
        // Worked example: with a screen width of 1080, dip2px(50) giving 150 and dip2px(5) giving
        // 15, (1080 - 150) / 2 = 465. Minus 20 is 445, times 29 / 20 is 645 after integer
        // division, and plus 15 gives a height of 660. The width is 660 * 3 / 4 + 15 = 510. Both
        // values then pass through DensityUtils.getDensitySize with MainActivity.densityDpi before
        // being applied.
        int size = (CommonUtil.getScreenWidth(ImApp.getInstance()) -  CommonUtil.dip2px(mContext, 50)) / 2;

        size = size - 20;
        size = size * 29 / 20 + CommonUtil.dip2px(mContext, 5);
        mLayoutParams.height = size;
        mLayoutParams.width = mLayoutParams.height * 3 / 4 + CommonUtil.dip2px(mContext, 5);

        mLayoutParams.height = DensityUtils.getDensitySize(mLayoutParams.height, MainActivity.densityDpi);
        mLayoutParams.width = DensityUtils.getDensitySize(mLayoutParams.width, MainActivity.densityDpi);
        rootView.setLayoutParams(mLayoutParams);
    }
}
