/*
 * Accepts text made of exactly eleven digits beginning with 1, and toasts an error and returns
 * false for anything else.
 */
package com.garraren.android.validations;

import android.content.Context;
import android.widget.Toast;

import com.cndemoz.avalidations.ValidationExecutor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoblePhoneValidation extends ValidationExecutor {

	@Override
	public boolean doValidate(Context context, String text) {
		boolean flag = false;
		// Because of the ^ and $ anchors, find must match the whole text, so "12345678901" passes
		// and "1234567890" fails.
		String moblie = "^1\\d{10}$";
		Pattern pattern = Pattern.compile(moblie);
		Matcher matcher = pattern.matcher(text);
		if (!matcher.find()) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
}
