/*
 * Gives a ViewPager an effectively endless run of pages that cycle through one list of views,
 * moving each view to whichever page shows it.
 */
package com.garraren.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A banner without end: page n shows view n % size, so the views are moved from page to page.
 */
public class HomeViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> arrayList = new ArrayList<View>();

	public HomeViewPagerAdapter(Context context) {
	}

	public void setArrayList(ArrayList<View> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages, so instantiateItem is never asked for a modulo by zero.
		return arrayList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// With three views, page 4 shows view 4 % 3 = 1.
		View view = arrayList.get(position % arrayList.size());
		// A view can have only one parent, so it is detached from its old page before it is added
		// here.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * The view stays until instantiateItem moves it to the page that shows it next.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
}
