/*
 * App-wide constants: preference file name, broadcast action strings, server endpoints and client
 * version tags, plus a cache directory path picked once at class load.
 */
package com.garraren.android.common;

import android.os.Environment;

/**
 * App 常量配置文件
 */
public final class Constants {

	public final static String SYSTEM_INIT_FILE_NAME = "sysini";
	
	public final static String APP_BORADCAST_USER_LOGIN = "com_garraren_qrcode_login";
	public final static String APP_BORADCAST_USER_LOGOUT = "com_garraren_qrcode_logout";
	
	/**
	 * 服务器地址. The system property qrcode.server points it at another server.
	 */
	public final static String URL_CONTEXTPATH = System.getProperty("qrcode.server",
			"https://qrcode-server.example:9512/adminhg/");

	/**
	 * Each endpoint is the base path plus an action name ending in "?", so callers append query
	 * parameters directly. Because the base comes from a system property at class load, these are
	 * not compile-time constants.
	 */
	public final static String URL_VERSION_UPDATE = URL_CONTEXTPATH + "mobile!version.action?";

	public final static String URL_CHECK_QUERY_DATA = URL_CONTEXTPATH + "mobile!checkQuery.action?";

	public final static String URL_QUERY_V2_DATA = URL_CONTEXTPATH + "mobile!queryV2.action?";
	
	public final static String URL_QUERY_LABEL_DATA = URL_CONTEXTPATH + "mobile!queryLabel.action?";
	
	public final static String version = "2.0.0"  ;
	public final static String client = "android" ;
	
	public static String CACHE_DIR;

	static {
		// External storage is used when mounted; otherwise the path falls under the system root
		// directory. MyApp.createCacheDir only creates the folder in the mounted case.
		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {
			CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/cyxQrcode/";
		} else {
			CACHE_DIR = Environment.getRootDirectory().getAbsolutePath()
					+ "/cyxQrcode/";
		}
	}
	
	private Constants() {
	}
}
