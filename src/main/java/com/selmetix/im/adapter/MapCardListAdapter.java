/*
 * Shows map cards as fixed-size tiles, two per row, whose width and height are computed once in
 * the constructor and shared through one LayoutParams object. getView loads the card image. For
 * cards of type 2 it also shows the remaining time, a signup marker and a view count; other types
 * hide those four views. Tapping a tile opens one of two detail screens, chosen by getMet(),
 * through startActivityForResult on the hosting Activity, which is why the adapter holds an
 * Activity rather than a plain Context.
 */
package com.selmetix.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.MapCardListEntity;
import cn.belrovio.okhttp.glide.GlideUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.activity.card.MeetingCardDetailActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MapCardListAdapter extends BaseAdapter {

    public static final String TAG = "MapCardListAdapter";

    /**
     * Must be an Activity, because the click handler calls startActivityForResult on it.
     */
    public Activity mContext;
    public List<MapCardListEntity.ListBean> arrays = null;
    public int convertWidth;//View宽度
    public int convertHeight;//View的高度
    public LinearLayout.LayoutParams layoutParams;

    public MapCardListAdapter(Activity mContext, List<MapCardListEntity.ListBean> arrays){
        this.mContext = mContext;
        this.arrays = arrays;

        //(宽度-边距)/2
        convertWidth = (CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext,60.0F)) / 2;
        //设置宽高比 3:4 四分之三
        convertHeight = convertWidth * 4 / 3;

        // One instance is reused for every tile, so all tiles get the same size.
        layoutParams = new LinearLayout.LayoutParams(convertWidth,convertHeight);

    }

    /**
     * 格式化时间
     * @param millis 毫秒
     * @return
     */
    private String formatTime(long millis){
        // Rounds the raw milliseconds to one decimal via getTwoDecimal, then divides by an hour
        // and rounds again; 5400000 ms becomes 5400000.0, then 1.5, giving "剩余:1.5h".
        double time = getTwoDecimal(millis);
        double h = 60 * 60 * 1000.0d;// 一小时
        return "剩余:" + getTwoDecimal(time / h) + "h";
    }

    private double getTwoDecimal(double number) {
        // "#.0" keeps one fractional digit, and the US symbols make the separator a dot, so
        // Double.valueOf can parse the text back whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String temp = df.format(number);
        return Double.valueOf(temp).doubleValue();
    }

    public int getCount() {
        if (arrays == null) return 0;
        if (arrays != null)
            return arrays.size();
        return 0;
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_map_card_normal, null);
            viewHolder.rootView = convertView
                    .findViewById(R.id.root_view);
            viewHolder.imageView = convertView.findViewById(R.id.roundImageView);
            viewHolder.timeTv = convertView.findViewById(R.id.time_tv);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.showTimesTv = convertView.findViewById(R.id.show_times);
            viewHolder.yellowEye = convertView.findViewById(R.id.yellow_eye);
            viewHolder.geryEye = convertView.findViewById(R.id.gery_eye);
            // The row is inflated with a null parent, so its XML layout parameters are dropped;
            // setting them here is what gives the tile its computed size.
            viewHolder.rootView.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Falls back to the default image both when the card has no media and when the media has
        // no URL, so a recycled tile never keeps another card's picture.
        if(arrays.get(position).getMedia() != null && arrays.get(position).getMedia().getUrl() != null) {

            String imagePath = arrays.get(position).getMedia().getUrl();
            GlideUtils.showGlideUrlImageBig(mContext,imagePath, R.mipmap.defult_image_small, viewHolder.imageView);

        }else {
            viewHolder.imageView.setImageResource(R.mipmap.defult_image_small);
        }

        // Only type-2 cards show the timer, signup eye and view count. Both branches set the
        // visibility of each of these views, so a recycled tile starts from a known state.
        if(arrays.get(position).getCardType() == 2){
            //是活动卡片
            if(arrays.get(position).getExtraInfo().getEndTime() > System.currentTimeMillis()){
                viewHolder.timeTv.setVisibility(View.VISIBLE);

                long meetingTime = arrays.get(position).getExtraInfo().getEndTime();

                // Remaining time is measured against the clock at bind time, so the label only
                // changes when the row is rebound.
                long surplusTime = meetingTime - System.currentTimeMillis();

                viewHolder.timeTv.setText(""+formatTime(surplusTime));
            }else {
                viewHolder.timeTv.setVisibility(View.INVISIBLE);
            }
            //活动卡片
            if(arrays.get(position).getMet() == 1){
                //报过名
                viewHolder.yellowEye.setVisibility(View.VISIBLE);
            }else {
                viewHolder.yellowEye.setVisibility(View.INVISIBLE);
            }

            viewHolder.showTimesTv.setVisibility(View.VISIBLE);
            viewHolder.showTimesTv.setText(""+arrays.get(position).getViews());
            viewHolder.geryEye.setVisibility(View.VISIBLE);
        }else {
            viewHolder.yellowEye.setVisibility(View.INVISIBLE);
            viewHolder.timeTv.setVisibility(View.INVISIBLE);
            viewHolder.showTimesTv.setVisibility(View.INVISIBLE);
            viewHolder.geryEye.setVisibility(View.INVISIBLE);
        }

        MapCardListEntity.ListBean.UserBean mUser =  arrays.get(position).getUser();
        if(mUser != null){
            // Shows "nickname,age"; without a user the field is cleared.
            viewHolder.nameTv.setText(mUser.getNickname()+","+mUser.getAge());
        }else {
            viewHolder.nameTv.setText("");
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();

                // getMet() == 0 opens MapCardDetailActivity, and any other value opens
                // MeetingCardDetailActivity; the same value is also passed on as MapCardStatus.
                if(arrays.get(position).getMet() == 0){
                    intent.setClass(mContext, MapCardDetailActivity.class);
                }else {
                    intent.setClass(mContext, MeetingCardDetailActivity.class);
                }
                intent.putExtra("CardId",arrays.get(position).get_id());
                if(arrays.get(position).getUser() != null){
                    intent.putExtra("UserId",arrays.get(position).getUser().get_id());
                    intent.putExtra("AvatarUrl",arrays.get(position).getUser().getAvatar());
                }
                intent.putExtra("Postion",position);
                intent.putExtra("MeetCount",arrays.get(position).getMeetCount());
                intent.putExtra("MapCardStatus",arrays.get(position).getMet());
                // The result comes back to the hosting Activity's onActivityResult with request
                // code 1516, and the position extra identifies the tile.
                mContext.startActivityForResult(intent, 1516);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout rootView;
        public RoundedImageView imageView;
        public TextView timeTv; //距面对面约
        public TextView nameTv;//姓名,年龄
        public TextView showTimesTv;//被查看次数
        public ImageView yellowEye;//有人报名
        public ImageView geryEye;
    }

}
