/*
 * Rejects empty text with the hint string resource, then text shorter than six characters with a
 * fixed message, and accepts everything else.
 */
package com.garraren.android.validations;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cndemoz.avalidations.ValidationExecutor;
import com.garraren.qrcode.lg.R;

public class PasswordValidation extends ValidationExecutor {

	@Override
	public boolean doValidate(Context context, String text) {
		boolean flag = false;
		// TextUtils.isEmpty is true for both null and "", so the length check below never sees
		// null.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(context, context.getString(R.string.e_password_hint),
					Toast.LENGTH_SHORT).show();
		} else if (text.length() < 6) {
			Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

}
