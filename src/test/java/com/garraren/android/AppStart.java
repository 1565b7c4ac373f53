/*
 * Drives StartActivity, GuideActivity and HomeActivity in turn and prints every on-screen text of
 * each, plus the update dialog when one is showing. print labels the screen and printTexts walks
 * the view tree.
 */
package com.garraren.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraren.qrcode.lg.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: runs the app as Android would, with Robolectric as its host and the
 * product-server stand-in running. It launches StartActivity, follows the intents that the
 * screens start and prints each screen's activity and the texts it shows.
 * Not one of the tests: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void start() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		print(start.getClass().getName(), start.getWindow().getDecorView());

		GuideActivity guide = AppHost.next(start, GuideActivity.class);
		print(guide.getClass().getName(), guide.getWindow().getDecorView());
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		print(guide.getClass().getName() + ", last page", guide.getWindow().getDecorView());
		guide.findViewById(R.id.guide_button).performClick();

		Activity home = AppHost.next(guide, HomeActivity.class);
		// Lets home's background requests finish and their posts run, so any update dialog exists
		// before printing.
		AppHost.settle();
		print(home.getClass().getName(), home.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ShadowDialog returns the last dialog created in the run, so isShowing rules out one that
		// was already closed.
		if (dialog != null && dialog.isShowing()) {
			print("dialog over " + home.getClass().getName(), dialog.getWindow().getDecorView());
		}
	}

	private static void print(String screen, View root) {
		System.out.println("== " + screen);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A view with no visible area on screen is skipped along with its whole subtree, so hidden
		// pages and gone views print nothing.
		if (!view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
