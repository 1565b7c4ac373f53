package com.garraren.android.common;

import android.support.v4.app.Fragment;

/**
 * Callback that MyApp forwards to, either to switch the home screen's tab by index or to show a
 * given fragment there.
 */
public interface ChangeHomeTab {

	void changeHomeTab(int index);
	
	void displayHomeFragment(Fragment fragment);
}
