/*
 * Shows one scrolling wheel of rows, each a map whose "value" is displayed and whose "id" is
 * reported back. setDate must run before the dialog is first shown, since onCreate builds the
 * adapter from arr and places the wheel on the row matching the default value. After that, a
 * change listener keeps selectedKey and selectedVaule in step with the wheel and enlarges the
 * current row's text. The sure button hands that pair to the listener set through
 * setWheelListener1, and the dialog is then dismissed.
 */
package com.garraren.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraren.android.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.garraren.android.wheel.widget.views.OnWheelChangedListener;
import com.garraren.android.wheel.widget.views.WheelView;
import com.garraren.qrcode.lg.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 滚轮
 * 
 */
public class ChangeWheelDialog1 extends Dialog implements
		android.view.View.OnClickListener {

	private TextView btnSure, btnCancel;
	private OnWheelCListener1 onWheelCListener;
	private View lyChangeDialog, lyChangeDialogChild;
	private WheelView wvText;
	private Context context;
	private WheelTextAdapter wheelAdapter;
	private TextView wvTitle;
	/**
	 * Rows carrying "id" and "value" keys; the adapter holds this same list, so wheel index i
	 * always means arr index i.
	 */
	private ArrayList<Map> arr = new ArrayList<Map>();
	private String selectedKey = "";// 选中的key
	private String selectedVaule = "";// 选中的值
	/**
	 * Fallback that getProvinceItem writes back into selectedVaule when no row's value matches.
	 */
	private String strDefalule = "";// 默认值
	private String title = "";// title
	/**
	 * Font sizes given to TextView.setTextSize, which reads them as scaled pixels; the current row
	 * gets maxsize and every other row minsize.
	 */
	private int maxsize = 24;
	private int minsize = 14;

	public ChangeWheelDialog1(Context context) {
		super(context, R.style.wheelDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_wheel_default);
		wvText = (WheelView) findViewById(R.id.wv_text_province);
		wvTitle = (TextView) findViewById(R.id.tv_wheel_title);
		lyChangeDialog = findViewById(R.id.ly_myinfo_dialog);
		lyChangeDialogChild = findViewById(R.id.ly_myinfo_dialog_child);
		btnSure = (TextView) this.findViewById(R.id.btn_myinfo_sure);
		btnCancel = (TextView) this.findViewById(R.id.btn_myinfo_cancel);
		lyChangeDialog.setOnClickListener(this);
		lyChangeDialogChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		wvTitle.setText(this.title);
		// getProvinceItem runs before the wheel exists, so an unmatched default falls back to row
		// 0.
		wheelAdapter = new WheelTextAdapter(context, arr,
				getProvinceItem(selectedVaule), maxsize, minsize);
		wvText.setVisibleItems(5);
		wvText.setViewAdapter(wheelAdapter);
		wvText.setCurrentItem(getProvinceItem(selectedVaule));
		// Guards arr.get, which would throw on an empty list; in that case the key stays "" and
		// the value stays the default.
		if (arr.size() > 0) {
			// For rows [A, B, C] and default "B", index 1 is used, so the key becomes B's id and
			// the value becomes its displayed text.
			selectedKey = (String) arr.get(getProvinceItem(selectedVaule)).get("id");
			selectedVaule = (String) wheelAdapter
					.getItemText(getProvinceItem(selectedVaule));
		}
		wvText.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) wheelAdapter.getItemText(wheel
						.getCurrentItem());
				// Uses the wheel's current index directly, which holds because getItemsCount
				// returns arr.size().
				selectedKey = (String) arr.get(wheel.getCurrentItem()).get("id");
				selectedVaule = currentText;
				// Sizes are matched by text, so rows sharing the same value are all enlarged
				// together.
				setTextviewSize(currentText, wheelAdapter);
			}
		});

	}

	/**
	 * 设置字体大小
	 * 
	 * @param curriteItemText
	 * @param adapter
	 */
	public void setTextviewSize(String curriteItemText,
			WheelTextAdapter adapter) {
		// Each view is cast to TextView, so the adapter must only hand back text views here.
		ArrayList<View> arrayList = adapter.getTestViews();

		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxsize);
			} else {
				textvew.setTextSize(minsize);
			}
		}
	}

	/**
	 * 
	 * 设置监听
	 * 
	 * @param onWheelCListener
	 */
	public void setWheelListener1(OnWheelCListener1 onWheelCListener) {
		this.onWheelCListener = onWheelCListener;
	}

	/**
	 * 点击事件：确定时回调选中项，点击内容区域不关闭
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Cancel and the outer layout both fall through to dismiss, while the sure button calls
		// back first and then dismisses.
		if (v == btnSure) {
			if (onWheelCListener != null)
				onWheelCListener.onClick(selectedKey, selectedVaule);
		} else if (v == btnCancel) {
		} else if (v == lyChangeDialogChild) {
			return;
		}
		dismiss();
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 * @param title
	 * @param defalut
	 */
	public void setDate(ArrayList<Map> data, String title, String defalut) {
		// Call this before the dialog is first shown, because onCreate reads arr, title and
		// selectedVaule only once. A non-null list is kept by reference; a null list leaves arr a
		// new empty list, so the caller's earlier list is never emptied.
		arr = new ArrayList<Map>();
		if (data != null)
			arr = data;
		this.title = title;
		this.selectedVaule = defalut;
		strDefalule = defalut;

	}

	/**
	 * 查找Item位置
	 * 
	 * @param province
	 * @return
	 */
	public int getProvinceItem(String province) {
		// Linear scan using province.equals, so a null province throws; for rows [A, B, C], "C"
		// gives 2 and "X" gives 0.
		int istate = 0;
		int size = arr.size();
		boolean flag = true;
		for (int i = 0; i < size; i++) {
			if (province.equals(arr.get(i).get("value"))) {
				istate = i;
				flag = false;
				break;
			}
			istate++;
		}
		// On a miss, istate would equal the row count, so it is reset to 0 and selectedVaule is
		// restored from strDefalule.
		if (flag) {
			selectedVaule = strDefalule;
			istate = 0;
		}
		return istate;
	}

	/**
	 * Renders each row's "value" as wheel text from the same list object the dialog fills.
	 */
	private class WheelTextAdapter extends AbstractWheelTextAdapter {

		ArrayList<Map> list;

		/**
		 * Constructor
		 */
		protected WheelTextAdapter(Context context, ArrayList<Map> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.dialog_wheel_item, 0,
					currentItem, maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating with "" turns a missing or null value into the text "null" instead of
			// throwing.
			return "" + list.get(index).get("value");
		}
	}

	// 滚轮事件监听
	public interface OnWheelCListener1 {
		/** 触发事件 */
		public void onClick(String id, String value);
	}
}
