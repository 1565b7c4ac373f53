/*
 * Stand-in for the avalidations library's ValidationExecutor, which no registry serves: the
 * base of the app's validators, with the one member they override.
 */
package com.cndemoz.avalidations;

import android.content.Context;

public abstract class ValidationExecutor {

	/**
	 * Answers whether the text is valid; a validator shows its own message when it is not.
	 */
	public abstract boolean doValidate(Context context, String text);
}
