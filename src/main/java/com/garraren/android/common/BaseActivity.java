/*
 * Base activity that the app's screens can extend for shared helpers: it caches the MyApp
 * application object at creation, and offers toasts, one reusable progress dialog, empty-text
 * checks, JSON "error" extraction and soft keyboard hiding. The dialog field is created lazily by
 * showProgressDialog and reused by dismissProgressDialog, so the two work as a pair on the same
 * activity.
 */
package com.garraren.android.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.qrcode.lg.R;

import net.tsz.afinal.FinalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FinalActivity {

	protected String								TAG	= getClass().getSimpleName();

	protected MyApp									myApp;
	protected Dialog								dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the manifest's application class to be MyApp; any other Application
		// throws ClassCastException here, and myApp stays null until onCreate has run.
		myApp = (MyApp) getApplication();
	}

	/**
	 * 操作Activity
	 * 
	 * @param clz
	 */
	protected void startActivity(Class<?> clz) {
		Intent intent = new Intent(this, clz);
		startActivity(intent);
	}

	/**
	 * 消息提示框
	 * 
	 * @param msg
	 */
	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected String getString(TextView editText) {
		return editText.getText().toString();
	}

	protected boolean isEmpty(TextView editText) {
		return isEmpty(editText.getText().toString());
	}

	protected boolean isNotEmpty(TextView editText) {
		return !isEmpty(editText);
	}

	/**
	 * Null, "", whitespace only and the word null in any case with any padding all count as empty;
	 * for example "  NULL " trims to "NULL" and returns true.
	 */
	protected boolean isEmpty(String str) {
		if (TextUtils.isEmpty(str) || str.trim().equals("")
				|| str.trim().equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}

	protected boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 弹出进度框
	 */
	protected void showProgressDialog() {
		showProgressDialog(null);
	}

	/**
	 * 弹出进度框
	 */
	protected void showProgressDialog(String msg) {
		// A finishing activity is skipped so no dialog window is shown for an activity that is
		// going away.
		if (!isFinishing()) {
			// The dialog is built once, so msg only takes effect on the first call; later calls
			// reuse the existing layout and its text.
			if (null == dialog) {
				dialog = new Dialog(this);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(true);

				View layout = getLayoutInflater().inflate(
						R.layout.dialog_progress, null);
				if (!TextUtils.isEmpty(msg)) {
					TextView msgText = (TextView) layout
							.findViewById(R.id.msgText);
					msgText.setText(msg);
				}
				dialog.setContentView(layout);
			}

			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	protected void dismissProgressDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public String getErrorInfo(String jsonString) {
		String error = null;

		try {
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject json = new JSONObject(jsonString);
				// getString throws JSONException when "error" is absent, so the method returns
				// null for empty input, unparsable text or a missing key.
				error = json.getString("error");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * 显示非正常返回错误信息
	 * 
	 * @param jsonString
	 */
	public boolean displayErrorInfo(String jsonString) {
		String error = null;
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject json = new JSONObject(jsonString);
				error = json.getString("error");
				// getString never yields null, so when the key is present this branch always shows
				// the toast and returns true.
				if (error != null) {
					showMsg(error);
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void hideSoftInputFromWindow() {
		// peekDecorView returns null before the window's decor exists, and then there is nothing
		// to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
