/*
 * Checks the app's validators: each returns false on bad input and shows its message as a toast,
 * which rejects reads back as the latest toast. The last test checks that Encrypt.Decrypt turns
 * ProductTest.SAMPLE into its plain pipe-separated fields.
 */
package com.garraren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.garraren.android.common.Encrypt;
import com.garraren.android.validations.ConfirmPasswordValidation;
import com.garraren.android.validations.MoblePhoneValidation;
import com.garraren.android.validations.PasswordValidation;
import com.garraren.android.validations.RequestValidation;
import com.garraren.qrcode.lg.R;
import com.cndemoz.avalidations.ValidationExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void rejects(ValidationExecutor validation, String text, String toast) {
		// Both the false answer and the exact toast are required. A validator that rejected
		// silently would leave an earlier toast from the same test, and the check would fail.
		assertFalse(validation.doValidate(context, text));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestValidationChecksEmptyThenItsBounds() {
		RequestValidation name = new RequestValidation("用户名", 2, 4);
		// Empty text gets the 请输入 message and not the too-short one, so emptiness is checked
		// before the minimum. Both bounds are inclusive: four letters pass and five fail.
		rejects(name, "", "请输入用户名");
		rejects(name, "a", "用户名不能小于2位");
		rejects(name, "abcde", "用户名不能大于4位");
		assertTrue(name.doValidate(context, "abcd"));
		// The one-argument form sets no maximum that an 18-character name reaches.
		assertTrue(new RequestValidation("用户名").doValidate(context, "a much longer name"));
	}

	@Test
	public void passwordPhoneAndConfirmation() {
		rejects(new PasswordValidation(), "", context.getString(R.string.e_password_hint));
		rejects(new PasswordValidation(), "12345", "密码不能少于6位");
		assertTrue(new PasswordValidation().doValidate(context, "123456"));

		// A number must have 11 digits and start with 1, so a leading 2 or only 10 digits is
		// rejected.
		rejects(new MoblePhoneValidation(), "23800138000", "请输入正确的手机号");
		rejects(new MoblePhoneValidation(), "1380013800", "请输入正确的手机号");
		assertTrue(new MoblePhoneValidation().doValidate(context, "13800138000"));

		EditText password = new EditText(context);
		password.setText("abc123");
		rejects(new ConfirmPasswordValidation(password), "abc124", "两次输入的密码不同，请重新输入");
		assertTrue(new ConfirmPasswordValidation(password).doValidate(context, "abc123"));
	}

	@Test
	public void decryptGivesTheSampleLabelsFields() {
		// The batch s1111-10 is the first field, which is why ProductTest.UNKNOWN changes only the
		// label's first segment.
		assertEquals("s1111-10|热轧光圆钢筋|GB1499.1-2008|HRB500E|18|2877kg/111支|01|2016-09-10|502021114|$1",
				Encrypt.Decrypt(ProductTest.SAMPLE));
	}
}
