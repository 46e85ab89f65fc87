package com.selmetix.im.widget.bigview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrovio.CommonUtil;
import cn.leancloud.chatkit.okhttp.Configs;

import com.selmetix.im.R;
import com.selmetix.im.utils.HolidayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a CoverFlowViewPager, one fragment each. The fragments are added to the fragment
 * manager without a container and their views are put into the pages here, so the pager also
 * works outside the host's view tree (in a popup window).
 * <p>
 * The cover-flow look comes from padding: a page that is not in the middle is inset by
 * sWidthPadding/sHeightPadding on every side, so it looks smaller; while the user swipes, the
 * leaving page grows its padding and the arriving page loses it. Pages apply the static paddings
 * themselves when their view is made, so they start small.
 */
public class CoverFlowAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Side padding of a page that is not the selected one; 0 until the first adapter is made.
     */
    public static int sWidthPadding;
    /**
     * Top and bottom padding of a page that is not the selected one.
     */
    public static int sHeightPadding;

    public FragmentManager fragmentManager;
    public List<Fragment> mFragments = new ArrayList<>();
    public OnPageSelectListener listener;

    public CoverFlowAdapter(FragmentManager fm, List<? extends Fragment> fragments, Context context) {
        fragmentManager = fm;
        mFragments.addAll(fragments);
        // A side page is drawn at about 90% of the selected one.
        sWidthPadding = CommonUtil.getScreenWidth(context) / 20;
        sHeightPadding = CommonUtil.getScreenHeight(context) / 30;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the pages and redraws the pager.
     */
    public void setFragments(List<? extends Fragment> fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment old : mFragments) {
            if (old.isAdded() && !fragments.contains(old)) {
                transaction.remove(old);
            }
        }
        transaction.commitNowAllowingStateLoss();
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Fragment fragment = mFragments.get(position);
        final FrameLayout page = new FrameLayout(container.getContext());
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(fragment, "cover_flow_" + System.identityHashCode(fragment))
                    .commitNowAllowingStateLoss();
        }
        container.addView(page);
        attachView(page, fragment, position);
        return page;
    }

    /**
     * Moves the fragment's view into the page; a view not made yet is attached once it is. The
     * page's chat button reports its position to the listener.
     */
    private void attachView(final FrameLayout page, final Fragment fragment, final int position) {
        View view = fragment.getView();
        if (view == null) {
            page.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Tried again while the page is still in the pager.
                    if (page.getParent() != null) {
                        attachView(page, fragment, position);
                    }
                }
            }, 50);
            return;
        }
        if (view.getParent() == page) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        page.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView chatBtn = view.findViewById(R.id.chat_btn);
        chatBtn.setImageResource(Configs.isHoliday ? HolidayUtils.getMainButtom() : R.mipmap.green_button_ico);
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectBtn(position);
                }
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        FrameLayout page = (FrameLayout) object;
        // The fragment stays added, so its view can go into a new page later.
        page.removeAllViews();
        container.removeView(page);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, so reused fragments show in the right place.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < mFragments.size(); i++) {
            View view = mFragments.get(i).getView();
            if (view == null) {
                continue;
            }
            if (i == position) {
                // The page being left shrinks as the swipe goes on.
                setPadding(view, positionOffset);
            } else if (i == position + 1) {
                // The page coming in grows as it reaches the middle.
                setPadding(view, 1 - positionOffset);
            } else {
                setPadding(view, 1);
            }
        }
    }

    /**
     * fraction 0 is the full-size middle page, 1 the small side page.
     */
    private void setPadding(View view, float fraction) {
        int w = (int) (sWidthPadding * fraction);
        int h = (int) (sHeightPadding * fraction);
        view.setPadding(w, h, w, h);
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.select(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
