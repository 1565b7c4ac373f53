/*
 * Application object that keeps login and query settings in the "sysini" shared preferences and
 * holds a ChangeHomeTab listener that lets any component switch the home screen's tab or fragment.
 * onCreate loads the stored values into fields and creates the cache directory. Each setter
 * updates its field and commits to preferences, while the getters read preferences directly, so
 * the stored value is what callers see. The home navigation methods start HomeActivity as a new
 * task and forward to the listener when one is registered.
 */
package com.garraren.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.activeandroid.app.Application;
import com.garraren.android.HomeActivity;

import java.io.File;

public class MyApp extends Application {

	private boolean				IsCheckLogin;
	private String				checkQuery;
	private String				localQuery;
	private String				networkQuery;
	private String				loginKey;
	private String				loginName;

	private boolean				isShowGuide;

	private SharedPreferences	sysInitSharedPreferences;
	/**
	 * Set by whichever component registers itself; until then it is null, and tab and fragment
	 * calls do nothing.
	 */
	private ChangeHomeTab		changeHomeTab;

	public void setChangeHomeTab(ChangeHomeTab changeHomeTab) {
		this.changeHomeTab = changeHomeTab;
	}

	/**
	 * When no listener is registered nothing happens, and HomeActivity is not started either.
	 */
	public void changeHomeTab(int position) {
		if (changeHomeTab != null) {
			changeHomeTab.changeHomeTab(position);

			Intent intent = new Intent(this, HomeActivity.class);
			// NEW_TASK is required because the Intent is started from an application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void displayHomePage() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// With a listener registered, changeHomeTab starts HomeActivity a second time after
		// setting the tab to 0.
		changeHomeTab(0);
	}

	public void displayHomeFragment(Fragment fragment) {
		this.displayHomeFragment(fragment, null);
	}

	/**
	 * The title is not used; only the fragment is forwarded.
	 */
	public void displayHomeFragment(Fragment fragment, String title) {
		if (changeHomeTab != null) {
			changeHomeTab.displayHomeFragment(fragment);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// loginName is not loaded here; getLoginName reads it from preferences instead.
		sysInitSharedPreferences = getSharedPreferences(
				Constants.SYSTEM_INIT_FILE_NAME, Context.MODE_PRIVATE);
		loginKey = sysInitSharedPreferences.getString("loginKey", "");
		localQuery = sysInitSharedPreferences.getString("localQuery", "");
		networkQuery = sysInitSharedPreferences.getString("networkQuery", "");
		checkQuery = sysInitSharedPreferences.getString("checkQuery", "");
		IsCheckLogin = sysInitSharedPreferences.getBoolean("IsCheckLogin",
				false);
		isShowGuide = sysInitSharedPreferences.getBoolean("isShowGuide", false);

		createCacheDir();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	public SharedPreferences getSysInitSharedPreferences() {
		return sysInitSharedPreferences;
	}

	public void setSysInitSharedPreferences(
			SharedPreferences sysInitSharedPreferences) {
		this.sysInitSharedPreferences = sysInitSharedPreferences;
	}

	public String getLocalQuery() {
		// Reads from preferences rather than the cached field, so it also sees values that other
		// code wrote to the same file.
		return sysInitSharedPreferences.getString("localQuery", "");
	}

	public void setLocalQuery(String localQuery) {
		this.localQuery = localQuery;

		// commit writes synchronously on the calling thread, so the value is stored before the
		// setter returns.
		sysInitSharedPreferences.edit()
				.putString("localQuery", this.localQuery).commit();
	}

	public String getNetworkQuery() {
		return sysInitSharedPreferences.getString("networkQuery", "");
	}

	public void setNetworkQuery(String networkQuery) {
		this.networkQuery = networkQuery;

		sysInitSharedPreferences.edit()
				.putString("networkQuery", this.networkQuery).commit();
	}

	public String getCheckQuery() {
		return sysInitSharedPreferences.getString("checkQuery", "");
	}

	public void setCheckQuery(String checkQuery) {
		this.checkQuery = checkQuery;

		sysInitSharedPreferences.edit()
				.putString("checkQuery", this.checkQuery).commit();
	}

	public String getLoginKey() {
		return sysInitSharedPreferences.getString("loginKey", "");
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;

		sysInitSharedPreferences.edit().putString("loginKey", this.loginKey)
				.commit();
	}

	public String getLoginName() {
		return sysInitSharedPreferences.getString("loginName", "");
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;

		sysInitSharedPreferences.edit().putString("loginName", this.loginName)
				.commit();
	}

	public boolean isIsCheckLogin() {
		return sysInitSharedPreferences.getBoolean("IsCheckLogin", false);
	}

	public void setIsCheckLogin(boolean isCheckLogin) {
		IsCheckLogin = isCheckLogin;

		sysInitSharedPreferences.edit()
				.putBoolean("IsCheckLogin", IsCheckLogin).commit();
	}

	public boolean isShowGuide() {
		return sysInitSharedPreferences.getBoolean("isShowGuide", false);
	}

	public void setShowGuide(boolean isShowGuide) {
		sysInitSharedPreferences.edit().putBoolean("isShowGuide", isShowGuide)
				.commit();

		this.isShowGuide = isShowGuide;
	}

	/**
	 * 创建缓存目录
	 */
	private void createCacheDir() {
		// Only runs when external storage is mounted, matching the CACHE_DIR branch that points to
		// external storage; otherwise no folder is created.
		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {

			// 创建文件对象
			File f = new File(Constants.CACHE_DIR);

			// 判断sd卡上的文件夹是否存在
			if (f.exists()) {
				System.out.println("SD卡缓存目录:已存在!");
				return;
			}

			// mkdirs also creates missing parent folders and returns false on failure, which is
			// only logged.
			boolean isCreated = f.mkdirs(); // 创建文件夹
			if (isCreated) {
				System.out.println("SD卡缓存目录:" + f.getAbsolutePath() + "已创建!");
			} else {
				System.out.println("SD卡缓存目录:创建失败!");
			}
		}
	}
}
