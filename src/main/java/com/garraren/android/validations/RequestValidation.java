/*
 * Required-field check with optional length bounds, where the label is built into each toast
 * message. Empty text fails first, then the minimum, then the maximum, so at most one message
 * shows per call.
 */
package com.garraren.android.validations;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cndemoz.avalidations.ValidationExecutor;

public class RequestValidation extends ValidationExecutor {
	private String label;
	/**
	 * A value of zero, the default when a constructor leaves it out, turns that bound off.
	 */
	private int minLength;
	private int maxLength;

	public RequestValidation(String label) {
		super();
		this.label = label;
	}

	public RequestValidation(String label, int minLength) {
		this(label);
		this.minLength = minLength;
	}

	public RequestValidation(String label, int minLength, int maxLength) {
		this(label, minLength);
		this.maxLength = maxLength;
	}

	@Override
	public boolean doValidate(Context context, String text) {
		boolean flag = false;
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(context, "请输入" + this.label, Toast.LENGTH_SHORT)
					.show();
		} else if (this.minLength > 0 && text.length() < this.minLength) {
			Toast.makeText(context, this.label + "不能小于" + this.minLength + "位",
					Toast.LENGTH_SHORT).show();
		} else if (this.maxLength > 0 && text.length() > this.maxLength) {
			Toast.makeText(context, this.label + "不能大于" + this.maxLength + "位",
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Setters return this so that bounds can be chained after construction.
	 */
	public RequestValidation setLabel(String label) {
		this.label = label;
		return this;
	}

	public int getMinLength() {
		return minLength;
	}

	public RequestValidation setMinLength(int minLength) {
		this.minLength = minLength;
		return this;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public RequestValidation setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		return this;
	}
}
