/*
 * Shows a four-page introduction in a ViewPager before the main screen. Every page is inflated up
 * front into linList, and the pager adapter hands those same views out, so initData must run
 * before the adapter is set. The pictures come from the holiday set or the normal set depending on
 * Configs.isHoliday. The enter button and the left and right arrows move between pages.
 * currentIndex is kept in step by the page-change listener. The skip link on a page, or the enter
 * button on the last page, opens MainActivity and closes the guide.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.Configs;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one inflated page view per picture; the adapter returns these instances as its page
     * objects.
     */
    public List<View> linList = new ArrayList<View>();
    public ViewPager vpGuide;
    public Button btnEnter;
    public int[] imgArray = {
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3,
            R.mipmap.guide_4,
    };
    public int[] imgArrayHolidays = {
            R.mipmap.holiday_guide_1,
            R.mipmap.holiday_guide_2,
            R.mipmap.holiday_guide_3,
            R.mipmap.holiday_guide_4,
    };
    public int[] cogArray = {
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.white,
    };
    public Context mContext;
    public View layout;
    public LinearLayout imageLayout;
    public GuidePageAdapter guidePageAdapter;
    /**
     * Index of the page on screen, 0 to 3. The page-change listener sets it, and the enter button
     * also raises it before it moves the pager.
     */
    public int currentIndex = 0;
    public int hegiht;
    public ImageView rightImageView, leftImageView;

    private void initData() {
        // Both picture arrays hold four entries, so the same index i is valid whichever array the
        // holiday flag picks.
        for (int i = 0; i < imgArrayHolidays.length; i++) {
            // Inflated with no parent; the page is attached to the pager only when instantiateItem
            // adds it.
            layout = LayoutInflater.from(mContext).inflate(R.layout.guide_view_pager_layout, null);
            ImageView imageView = layout.findViewById(R.id.imageView);
            if (Configs.isHoliday) {
                imageView.setImageResource(imgArrayHolidays[i]);
            } else {
                imageView.setImageResource(imgArray[i]);
            }

            ImageView leftIv = layout.findViewById(R.id.left_iv);
            ImageView rightIv = layout.findViewById(R.id.right_iv);
            TextView skipBtn = layout.findViewById(R.id.skip_btn);
            // setFlags replaces the whole paint flag set, so underline is the only flag left on
            // the skip text.
            skipBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // With four pages, i == 0 hides the back arrow and i == 3 hides the forward arrow and
            // the skip link; pages 1 and 2 show all three.
            if (i ==0) {
                leftIv.setVisibility(View.INVISIBLE);
                rightIv.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.VISIBLE);
            } else if (i == imgArrayHolidays.length - 1) {
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.INVISIBLE);
                skipBtn.setVisibility(View.INVISIBLE);
            } else {
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.VISIBLE);
            }
            skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity();
                }
            });
            linList.add(layout);
        }
    }

    /**
     * finish() after starting MainActivity removes the guide from the back stack, so Back does not
     * return to it.
     */
    private void openActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter_main:
                // 3 is the last index of the four pages. For example, with currentIndex 2 a tap
                // moves it to 3 and shows the last page; a second tap opens the main screen.
                if (currentIndex != 3) {
                    currentIndex += 1;
                    vpGuide.setCurrentItem(currentIndex);
                } else {
                    openActivity();
                }
                break;
            // The arrows only ask the pager to change page; currentIndex follows through
            // onPageSelected.
            case R.id.left_layout:
                if (currentIndex > 0) {
                    vpGuide.setCurrentItem(currentIndex - 1);
                }
                break;
            case R.id.right_layout:
                if (currentIndex < 3) {
                    vpGuide.setCurrentItem(currentIndex + 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Uses the prebuilt views as page objects, so isViewFromObject is an identity check.
     * instantiateItem re-adds a cached view, and destroyItem only detaches it, so pages are reused
     * rather than rebuilt.
     */
    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return linList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = linList.get(position);
            container.addView(view);
            return view;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);

        ImApp.currentActivityIndex = 1;
        mContext = this;
        imageLayout = findViewById(R.id.imageView_layout);
        leftImageView = findViewById(R.id.left_layout);
        rightImageView = findViewById(R.id.right_layout);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        btnEnter = findViewById(R.id.btn_enter_main);
        //取屏幕高度，同时设置图片布局的高度
        hegiht = CommonUtil.getScreenHeight(mContext);
        // The picture area gets two thirds of the screen height; for example, 1920 px gives 1280
        // px.
        CommonUtil.setRelativeLayoutParams(imageLayout, 0, 2 * hegiht / 3);
        if (Configs.isHoliday) {
            btnEnter.setBackgroundResource(R.drawable.corners_light_red_2_5_solid);
        } else {
            btnEnter.setBackgroundResource(R.drawable.corners_light_blue_2_5_solid);
        }
        btnEnter.setOnClickListener(this);

        vpGuide = findViewById(R.id.vp_guide);

        // Must come before setAdapter, so that getCount already sees all four pages when the pager
        // first asks.
        initData();

        guidePageAdapter = new GuidePageAdapter();

        vpGuide.setAdapter(guidePageAdapter);

        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                currentIndex = position;
                // Only the last page shows the enter button, with its start label; every other
                // page hides it and sets the next-step label.
                if (linList != null && position == linList.size() - 1) {
                    btnEnter.setText("立 即 开 启");
                    btnEnter.setVisibility(View.VISIBLE);
                } else {
                    btnEnter.setText("下 一 步");
                    btnEnter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
