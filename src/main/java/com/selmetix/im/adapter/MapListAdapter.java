/*
 * Lists nearby users, one row per MapListEntity.ListBean, with avatar, nickname, age and astro
 * name, a gender badge, a distance formatted by KmUtils.formatKm and a card marker. Rows are fully
 * bound only when the item has a user. Row clicks are forwarded by position to the
 * OnMapClickListener set through setListener. Both notifyDataSetChanged and getView log the
 * current list size.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnMapClickListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import com.selmetix.im.R;
import com.selmetix.im.utils.KmUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MapListAdapter extends BaseAdapter {

    public static final String TAG = "MapListAdapter";
    public Context mContext;
    public List<MapListEntity.ListBean> arrays = null;
    /**
     * May be null; clicks then only write the log line.
     */
    public OnMapClickListener listener;

    public MapListAdapter(Context mContext, List<MapListEntity.ListBean> arrays) {
        this.mContext = mContext;
        this.arrays = arrays;
    }

    private double getTwoDecimal(double number) {
        DecimalFormat df = new DecimalFormat("#.00");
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

    public OnMapClickListener getListener(){
        return listener;
    }

    public void setListener(OnMapClickListener listener) {
        this.listener = listener;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds a size log to the normal refresh; because it reads arrays.size(), it expects the list
     * to be non-null when called.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtils.d(TAG, "notifyDataSetChanged arrays" + arrays.size());
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LogUtils.d(TAG, "notifyDataSetChanged arrays getView " + "getView" + arrays.size());

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated only when nothing is recycled; the holder in the tag keeps the
            // seven child views for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_map_list, null);
            viewHolder.imageView = convertView.findViewById(R.id.image_iv);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.distanceTv = convertView.findViewById(R.id.distance_tv);
            viewHolder.sexTv = convertView.findViewById(R.id.sex_tv);
            viewHolder.cardTv = convertView.findViewById(R.id.card_type);
            viewHolder.sexLayout = convertView.findViewById(R.id.sex_layout);
            viewHolder.sexIcon = convertView.findViewById(R.id.sex_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything below, including the click listener, is bound only when the item has a user;
        // otherwise the recycled row is cleared.
        if (arrays.get(position).getUser() != null) {
            GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(position).getUser().getAvatar(),
                    R.mipmap.defult_image_small, viewHolder.imageView);
            viewHolder.imageView.setVisibility(View.VISIBLE);

            viewHolder.sexLayout.setVisibility(View.VISIBLE);

            viewHolder.nameTv.setText(arrays.get(position).getUser().getNickname());

            // Sets man_icon for gender 1 and woman_icon for any other value; the switch below sets
            // the icon again together with the badge background.
            viewHolder.sexIcon.setImageResource(arrays.get(position).getUser().getGender() == 1 ? R.mipmap.man_icon :
                    R.mipmap.woman_icon);

            StringBuilder mDistanceText = new StringBuilder();
            mDistanceText.append(KmUtils.formatKm(arrays.get(position).getDistance()));
            viewHolder.distanceTv.setText(mDistanceText.toString());
            // Gender 1 gets a green badge and 2 a red one; for other values the icon stays
            // woman_icon and the background stays whatever the view already had.
            switch (arrays.get(position).getUser().getGender()) {
                case 1:
                    viewHolder.sexLayout.setBackgroundResource(R.drawable.corners_green_map_2_5_bg);
                    viewHolder.sexIcon.setImageResource(R.mipmap.man_icon);
                    break;
                case 2:
                    viewHolder.sexLayout.setBackgroundResource(R.drawable.corners_red_map_2_5_bg);
                    viewHolder.sexIcon.setImageResource(R.mipmap.woman_icon);
                    break;
                default:
                    break;
            }

            final MapListEntity.ListBean mapListBean = arrays.get(position);
            // getSpecialCard() above zero shows the card marker; zero or below hides it while
            // keeping its space.
            if (mapListBean.getSpecialCard() > 0) {
                //有卡
                viewHolder.cardTv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.cardTv.setVisibility(View.INVISIBLE);
            }
            // A new listener per bind captures this row's position, replacing any listener left on
            // a recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.mapClick(position);
                    }
                    LogUtils.d(TAG, "HelloListFragment onItemClick jordan");
                }
            });
            // Follows the name shown in nameTv: with age 25 the text starts ",25," and then
            // getAstroName().
            viewHolder.sexTv.setText("," + arrays.get(position).getUser().getAge() + "," +
                    arrays.get(position).getUser().getAstroName());
        } else {
            // Clearing every field and the click listener stops a recycled row from showing, or
            // acting for, another user.
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            viewHolder.sexLayout.setVisibility(View.INVISIBLE);
            viewHolder.nameTv.setText("");
            viewHolder.distanceTv.setText("");
            viewHolder.sexTv.setText("");
            viewHolder.cardTv.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public TextView nameTv;
        public TextView distanceTv;
        public TextView sexTv;
        public Button cardTv;
        public LinearLayout sexLayout;
        public ImageView sexIcon;
    }

}
