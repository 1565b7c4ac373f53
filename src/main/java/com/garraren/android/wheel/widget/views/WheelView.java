/*
 * Lays out a vertical column of item views taken from its adapter, rebuilding the whole column
 * whenever the adapter, the visible count or the current item changes. Touch moves turn drag
 * distance into whole-item steps through setCurrentItem, which clamps the index and notifies the
 * changing listeners.
 */
package com.garraren.android.wheel.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.garraren.android.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible items of its adapter with the current one in the middle; a vertical drag
 * moves the current item by whole items.
 */
public class WheelView extends LinearLayout {

	private int visibleItems = 5;
	private int currentItem = 0;
	private WheelViewAdapter viewAdapter;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastTouchY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildItems();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index out of range is taken to the nearest item.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Example: with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The column is rebuilt before the listeners run, so they already see the new layout.
			buildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Places visibleItems / 2 items above and below the current one, empty items past the ends.
	 */
	private void buildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// Example: visibleItems 5 and currentItem 0 run i from -2 to 2, giving two empty items and
		// then items 0, 1 and 2.
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				addView(viewAdapter.getItem(i, null, this));
			} else {
				addView(viewAdapter.getEmptyItem(null, this));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Returning true claims the gesture, so the following move events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			int itemHeight = getHeight() / visibleItems;
			if (itemHeight > 0) {
				// Dragging up by one item height brings the next item to the middle.
				int steps = (int) ((lastTouchY - event.getY()) / itemHeight);
				if (steps != 0) {
					// Only the distance already used is removed, so in that example the leftover
					// 70 counts toward the next step.
					lastTouchY -= steps * itemHeight;
					setCurrentItem(currentItem + steps);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
