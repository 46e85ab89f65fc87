/*
 * Builds ViewPager pages from match entries, each page showing one to three selectable card slots.
 * The background, the visible buttons and labels, and the spacing all depend on how many cards the
 * entry holds. initTextView lays out a freshly inflated page and then calls setTextView to
 * highlight slot 0. setTextView recolours the labels, picks the selected button's icon from the
 * static currentPeople value, and re-binds the buttons so that a tap re-highlights that slot and
 * reports it through OnCardChangeListener.changeCard. Pages are kept in the pagers map by position
 * so that refreshButton can later reselect a slot on a page.
 */
package com.selmetix.im.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnCardChangeListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.utils.event.MatchEntity;

import com.selmetix.im.R;

import java.util.HashMap;
import java.util.List;

public class CardViewPagerAdapter extends PagerAdapter {


    /**
     * Each bean must be non-null with a non-null cards list, because instantiateItem hands
     * mList.get(position) straight to initTextView, which reads getCards().size().
     */
    public List<MatchEntity.ListBean> mList;

    /**
     * Filled by instantiateItem, keyed by page position, and read by refreshButton; no code here
     * removes entries, so a page's view stays in the map after destroyItem.
     */
    public HashMap<Integer, View> pagers = new HashMap<>();
    public String TAG = CardViewPagerAdapter.class.getSimpleName();
    public Context context;
    public int screenWidth = 0;

    public OnCardChangeListener listener;

    public CardViewPagerAdapter(Context context, List<MatchEntity.ListBean> list) {

        this.mList = list;
        this.context = context;
        // For example, a screen width of 1080 and a dip2px result of 360 give 720.
        screenWidth = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 120.0F);
        pagers.clear();
        // The list must be non-null, because its size is logged during construction.
        LogUtils.d(TAG,"CardViewPagerAdapter mList"+mList.size());
    }


    /**
     * Sets one page's background, slot visibility, spacing and topic labels from the number of
     * cards in the entry, then selects slot 0.
     */
    private void initTextView(View view, MatchEntity.ListBean listBean){
        LogUtils.d(TAG,"CardViewPagerAdapter initTextView "+listBean.getCards().size());
        ImageView map_three_bg = view.findViewById(R.id.map_three_bg);
        ImageView button_one = view.findViewById(R.id.button_one);
        ImageView button_two = view.findViewById(R.id.button_two);
        ImageView button_three = view.findViewById(R.id.button_three);
        TextView tv_one = view.findViewById(R.id.tv_one);
        TextView tv_two = view.findViewById(R.id.tv_two);
        TextView tv_three = view.findViewById(R.id.tv_three);

        Space button_left_half_weight = view.findViewById(R.id.button_left_half_weight);
        Space button_left_one_weight = view.findViewById(R.id.button_left_one_weight);
        Space button_right_half_weight = view.findViewById(R.id.button_right_half_weight);
        Space button_right_one_weight = view.findViewById(R.id.button_right_one_weight);

        Space tv_left_half_weight = view.findViewById(R.id.tv_left_half_weight);
        Space tv_left_one_weight = view.findViewById(R.id.tv_left_one_weight);
        Space tv_right_half_weight = view.findViewById(R.id.tv_right_half_weight);
        Space tv_right_one_weight = view.findViewById(R.id.tv_right_one_weight);
        // Every spacer starts GONE so that only the pair matched to the card count takes space. An
        // INVISIBLE spacer keeps its layout weight but draws nothing, which is how one or two
        // slots end up centred.
        button_left_half_weight.setVisibility(View.GONE);
        button_left_one_weight.setVisibility(View.GONE);
        button_right_half_weight.setVisibility(View.GONE);
        button_right_one_weight.setVisibility(View.GONE);
        tv_left_half_weight.setVisibility(View.GONE);
        button_left_half_weight.setVisibility(View.GONE);
        tv_left_one_weight.setVisibility(View.GONE);
        tv_right_half_weight.setVisibility(View.GONE);
        tv_right_one_weight.setVisibility(View.GONE);

        // With zero or more than three cards no branch below runs, so the background keeps the
        // layout's image and the buttons and labels keep their layout visibility.
        map_three_bg.setVisibility(View.VISIBLE);
        if(listBean.getCards().size() == 1){
            map_three_bg.setImageResource(R.mipmap.map_one_bg);
            button_one.setVisibility(View.VISIBLE);
            tv_one.setVisibility(View.VISIBLE);
            // One card: the one-weight spacers on both sides of the button row and the label row
            // pad the single slot into the middle.
            button_left_one_weight.setVisibility(View.INVISIBLE);
            button_right_one_weight.setVisibility(View.INVISIBLE);
            tv_left_one_weight.setVisibility(View.INVISIBLE);
            tv_right_one_weight.setVisibility(View.INVISIBLE);
            // A card without a topic gets an empty label instead of a call to getName on null.
            if(listBean.getCards().get(0).getTopic() != null){
                tv_one.setText(""+listBean.getCards().get(0).getTopic().getName());
            }else{
                tv_one.setText("");
            }

        }else  if(listBean.getCards().size() == 2){
            // Two cards: the half-weight spacers on each side pad the pair toward the centre.
            button_left_half_weight.setVisibility(View.INVISIBLE);
            button_right_half_weight.setVisibility(View.INVISIBLE);
            tv_left_half_weight.setVisibility(View.INVISIBLE);
            tv_right_half_weight.setVisibility(View.INVISIBLE);
            map_three_bg.setImageResource(R.mipmap.map_two_bg);
            button_one.setVisibility(View.VISIBLE);
            tv_one.setVisibility(View.VISIBLE);
            button_two.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.VISIBLE);
            if(listBean.getCards().get(0).getTopic() != null){
                tv_one.setText(""+listBean.getCards().get(0).getTopic().getName());
            }else{
                tv_one.setText("");
            }

            if(listBean.getCards().get(1).getTopic() != null){
                tv_two.setText(""+listBean.getCards().get(1).getTopic().getName());
            }else{
                tv_two.setText("");
            }

        }else if(listBean.getCards().size() == 3){
            // Three cards fill the row, so every spacer stays GONE.
            map_three_bg.setImageResource(R.mipmap.map_three_bg);
            button_one.setVisibility(View.VISIBLE);
            tv_one.setVisibility(View.VISIBLE);
            button_two.setVisibility(View.VISIBLE);
            tv_two.setVisibility(View.VISIBLE);
            button_three.setVisibility(View.VISIBLE);
            tv_three.setVisibility(View.VISIBLE);

            if(listBean.getCards().get(0).getTopic() != null){
                tv_one.setText(""+listBean.getCards().get(0).getTopic().getName());
            }else{
                tv_one.setText("");
            }

            if(listBean.getCards().get(1).getTopic() != null){
                tv_two.setText(""+listBean.getCards().get(1).getTopic().getName());
            }else{
                tv_two.setText("");
            }

            if(listBean.getCards().get(2).getTopic() != null){
                tv_three.setText(""+listBean.getCards().get(2).getTopic().getName());
            }else{
                tv_three.setText("");
            }
        }
        // Every new page starts with slot 0 highlighted, even when the entry has no cards.
        setTextView(view,0);
    }

    /**
     * Highlights slot index 0, 1 or 2 on the given page; any other index leaves all three labels
     * blue and no button image changed.
     */
    private void setTextView(View view,int index){
        ImageView map_three_bg = view.findViewById(R.id.map_three_bg);
        // The image view must already hold a drawable, which initTextView sets when there are one
        // to three cards; otherwise this log call throws.
        LogUtils.d(TAG,"setTextView mapThreeBg"+map_three_bg.getDrawable().getIntrinsicHeight());
        ImageView button_one = view.findViewById(R.id.button_one);
        ImageView button_two = view.findViewById(R.id.button_two);
        ImageView button_three = view.findViewById(R.id.button_three);
        TextView tv_one = view.findViewById(R.id.tv_one);
        TextView tv_two = view.findViewById(R.id.tv_two);
        TextView tv_three = view.findViewById(R.id.tv_three);
        // All labels are reset to blue first, so only the selected slot's label ends up green.
        tv_one.setTextColor(context.getResources().getColor(R.color.color_blue_line));
        tv_two.setTextColor(context.getResources().getColor(R.color.color_blue_line));
        tv_three.setTextColor(context.getResources().getColor(R.color.color_blue_line));
        if(index == 0){
            // currentPeople 0, 1 or 2 picks the selected button's icon; other values leave that
            // button's earlier image. Example: with currentPeople 1 and index 0, button_one shows
            // select_people_two, tv_one turns green, and buttons two and three are cleared to
            // transparent.
            if(currentPeople == 0){
                button_one.setImageResource(R.mipmap.select_people_one);
            }else if(currentPeople == 1){
                button_one.setImageResource(R.mipmap.select_people_two);
            }else if(currentPeople == 2){
                button_one.setImageResource(R.mipmap.select_people_three);
            }
            tv_one.setTextColor(context.getResources().getColor(R.color.color_green_txt));
            button_two.setImageResource(R.color.transparent);
            button_three.setImageResource(R.color.transparent);
        }else if(index == 1){
            if(currentPeople == 0){
                button_two.setImageResource(R.mipmap.select_people_one);
            }else if(currentPeople == 1){
                button_two.setImageResource(R.mipmap.select_people_two);
            }else if(currentPeople == 2){
                button_two.setImageResource(R.mipmap.select_people_three);
            }
            button_one.setImageResource(R.color.transparent);
            tv_two.setTextColor(context.getResources().getColor(R.color.color_green_txt));
            button_three.setImageResource(R.color.transparent);
        }else if(index == 2) {
            if (currentPeople == 0) {
                button_three.setImageResource(R.mipmap.select_people_one);
            } else if (currentPeople == 1) {
                button_three.setImageResource(R.mipmap.select_people_two);
            } else if (currentPeople == 2) {
                button_three.setImageResource(R.mipmap.select_people_three);
            }
            button_one.setImageResource(R.color.transparent);
            button_two.setImageResource(R.color.transparent);
            tv_three.setTextColor(context.getResources().getColor(R.color.color_green_txt));
        }

        // setOnClickListener replaces the earlier listener, so repeated calls rebind the buttons
        // rather than stacking handlers. Each handler re-renders this same page before notifying,
        // so the highlight moves even when no listener is set.
        button_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(view,0);
                if(listener != null) {
                    listener.changeCard(0);
                }
            }
        });
        button_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(view,1);
                if(listener != null) {
                    listener.changeCard(1);
                }
            }
        });
        button_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextView(view,2);
                if(listener != null) {
                    listener.changeCard(2);
                }
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view  = View.inflate(context,R.layout.card_view_pager_item,null);
        // The page is configured before it is attached to the container.
        initTextView(view,mList.get(position));
        container.addView(view);
        pagers.put(position,view);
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
     * 刷新按钮状态
     */
    public void refreshButton(int needToRefresh ,int chooseCircle){
        // needToRefresh is used both as the icon selector and as the page key. Example:
        // refreshButton(1, 2) stores 1, finds page 1, and highlights its third slot with
        // select_people_two.
        currentPeople = needToRefresh;
        // If that page was never instantiated, get returns null and only currentPeople changes;
        // setTextView reads the new value when the page is later created.
        View view = pagers.get(needToRefresh);
        if(view != null){
            setTextView(view,chooseCircle);
        }
    }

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

    /** 当前页的序号 */
    public static int currentPeople = 0;

}
