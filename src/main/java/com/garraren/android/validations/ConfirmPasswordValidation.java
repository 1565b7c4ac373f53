/*
 * Passes only when the confirmation text equals the current contents of the given password field;
 * otherwise it toasts a mismatch message and returns false.
 */
package com.garraren.android.validations;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.cndemoz.avalidations.ValidationExecutor;

public class ConfirmPasswordValidation extends ValidationExecutor {

	private EditText passwordEdit;

	public ConfirmPasswordValidation(EditText passwordEdit) {
		this.passwordEdit = passwordEdit;
	}

	@Override
	public boolean doValidate(Context context, String text) {
		boolean flag = false;
		// Read on every call, so edits made to the password field after construction are still
		// compared.
		String passwd = this.passwordEdit.getText().toString();
		if (!passwd.equals(text)) {
			Toast.makeText(context, "两次输入的密码不同，请重新输入", Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

}
