// Stand-in for youth banner 1.x com.youth.banner.transformer.DefaultTransformer: the plain slide between pages (the page is left as the ViewPager places it).
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
