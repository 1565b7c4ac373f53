/*
 * Declares four constants, NONE among them, that are visible only within this package.
 */
package com.garraren.androiddemo;

enum IntentSource {
	NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
