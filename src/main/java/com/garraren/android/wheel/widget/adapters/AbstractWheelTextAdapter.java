/*
 * Turns item texts, supplied by index from a subclass, into inflated views for a wheel, reusing
 * convertView when one is given. It records every text view it fills so callers can get them back
 * later. Registered observers are only stored in a list and removed on request.
 */
package com.garraren.android.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are inflated from itemResource; their text goes into the view itemTextResource (the
 * item's root when it is 0), at maxsize for the current item and minsize for the others.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private LayoutInflater inflater;
	private int itemResourceId;
	private int itemTextResourceId;
	/**
	 * Set only by the constructor; it chooses which index gets maxsize and is separate from
	 * WheelView's current item.
	 */
	private int currentItem;
	private int maxsize;
	private int minsize;
	private ArrayList<View> textViews = new ArrayList<View>();
	private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentItem, int maxsize, int minsize) {
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * The text views made so far.
	 */
	public ArrayList<View> getTestViews() {
		return textViews;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index gives null rather than a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
		TextView textView = getTextView(view);
		// This check stops a recycled view from being recorded twice.
		if (!textViews.contains(textView)) {
			textViews.add(textView);
		}
		textView.setText(getItemText(index));
		// Example: currentItem 2, maxsize 18 and minsize 14 give index 2 a size of 18 and every
		// other index 14; setTextSize takes scaled pixels.
		textView.setTextSize(index == currentItem ? maxsize : minsize);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
		getTextView(view).setText("");
		return view;
	}

	private TextView getTextView(View view) {
		// With 0, the item's root must itself be a TextView, or the cast fails.
		return (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}
}
