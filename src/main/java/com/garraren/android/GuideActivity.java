/*
 * Shows three guide pages in a ViewPager whose adapter hands out the same three view objects every
 * time. The third page's button starts HomeActivity and finishes the guide, so going back from
 * home does not return here.
 */
package com.garraren.android;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.garraren.android.common.BaseActivity;
import com.garraren.qrcode.lg.R;

import java.util.ArrayList;

/**
 * The guide pages; the button on the last one opens Home.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Holds the page views in page order; the adapter indexes it by pager position, so its size is
     * the page count.
     */
    private ArrayList<View> pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_view);

        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.guide_item_1, null));
        pageViews.add(inflater.inflate(R.layout.guide_item_2, null));
        pageViews.add(inflater.inflate(R.layout.guide_item_3, null));

        // Index 2 is the last page, and only that page's button gets a listener.
        pageViews.get(2).findViewById(R.id.guide_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HomeActivity.class);
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.guidePages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            // Identity works here because instantiateItem returns the page's view itself as the
            // page's key.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }

            // Removing the view is required because each page reuses one view object, and Android
            // will not add a view that still has a parent.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        });
    }
}
