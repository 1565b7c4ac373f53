/*
 * Follows the first launch from StartActivity through the guide to HomeActivity, and checks the
 * about screen's texts and its back button.
 */
package com.garraren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.garraren.android.common.MyApp;
import com.garraren.qrcode.lg.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void startGoesThroughTheGuideToHome() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// StartActivity must finish itself at once, and MyApp must then report isShowGuide as
		// true.
		assertTrue(start.isFinishing());
		assertTrue(((MyApp) start.getApplication()).isShowGuide());

		GuideActivity guide = AppHost.next(start, GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals("扫描钢材标签上的二维码", AppHost.text(guide, R.id.guide_title));
		// Only the third page's button has the listener, so the pager moves there before the
		// click.
		pages.setCurrentItem(2);
		guide.findViewById(R.id.guide_button).performClick();
		assertTrue(guide.isFinishing());

		HomeActivity home = AppHost.next(guide, HomeActivity.class);
		assertEquals("版本号：2.0.0", AppHost.text(home, R.id.version));
		// Lets home's background request finish and its callback run within this test.
		AppHost.settle();
	}

	@Test
	public void aboutShowsTheAppNameAndItsBackButtonCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", AppHost.text(about, R.id.titleText));
		assertEquals(about.getString(R.string.app_name), AppHost.text(about, R.id.logo_title));
		about.findViewById(R.id.leftButton).performClick();
		assertTrue(about.isFinishing());
	}
}
