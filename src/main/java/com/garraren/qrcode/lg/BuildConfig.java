package com.garraren.qrcode.lg;

public final class BuildConfig {

	public static final boolean DEBUG = true;

}
