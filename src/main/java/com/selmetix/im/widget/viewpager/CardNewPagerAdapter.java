/*
 * Supplies a ViewPager with one inflated card page per list entry; the list gives the page count,
 * while each page's look depends only on its position and the holiday flag. Positions 0, 1 and 2
 * get red, yellow and blue backgrounds, and the chat button shows a holiday image or the default
 * green one. Tapping the button reports the page position to the registered OnCardChangeListener.
 * Each created page is also recorded in the pagers map under its position.
 */
package com.selmetix.im.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnCardChangeListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.Configs;

import com.selmetix.im.R;
import com.selmetix.im.utils.HolidayUtils;

import java.util.HashMap;
import java.util.List;

public class CardNewPagerAdapter extends PagerAdapter {


    public List<String> mList;

    public HashMap<Integer, View> pagers = new HashMap<>();
    public String TAG = CardNewPagerAdapter.class.getSimpleName();
    public Context context;
    public int screenWidth = 0;

    public OnCardChangeListener listener;

    public CardNewPagerAdapter(Context context, List<String> list) {

        this.mList = list;
        this.context = context;
        // Screen width minus the pixel value CommonUtil.dip2px gives for 120; for example, a width
        // of 1080 and a conversion of 360 leave 720.
        screenWidth = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 120.0F);
        pagers.clear();
        // The list must be non-null, because its size is logged during construction.
        LogUtils.d(TAG,"CardViewPagerAdapter mList"+mList.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view returned here is itself the page key, which is why isViewFromObject compares by
        // identity.
        View view  = View.inflate(context,R.layout.card_new_view_pager_item,null);
        View background_img = view.findViewById(R.id.back_img);
        // Positions past 2 get no background here and keep whatever the layout defines.
        if(position == 0){
            background_img.setBackground(context.getResources().getDrawable(R.mipmap.map_bottom_red));
        }else if(position == 1){
            background_img.setBackground(context.getResources().getDrawable(R.mipmap.map_bottom_yellow));
        }else if(position == 2){
            background_img.setBackground(context.getResources().getDrawable(R.mipmap.map_bottom_blue));
        }
        container.addView(view);
        pagers.put(position,view);
        ImageView chatBtn = view.findViewById(R.id.chat_btn);
        if(Configs.isHoliday){
            chatBtn.setImageResource(HolidayUtils.getMainButtom());
        }else{
            chatBtn.setImageResource(R.mipmap.green_button_ico);
        }

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The captured final position makes each page's button report its own index,
                    // not the pager's current page.
                    listener.selectBtn(position);
                }
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    /**
     * The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
     * pages instead of recreating them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    public OnCardChangeListener getListener() {
        return listener;
    }

    public void setListener(OnCardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so one value is shared by every instance of this class; it is a separate field from
     * CardViewPagerAdapter.currentPeople.
     */
    public static int currentPeople = 0;

}
