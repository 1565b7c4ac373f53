/*
 * Checks HomeActivity under Robolectric with the shared ProductServer: the banner and its dots,
 * the buttons and the intents they start, the double back press, the update offer and download,
 * and what happens with no server or with no newer version. home() builds the activity and waits
 * for its requests; litDot reads which indicator dot is lit.
 */
package com.garraren.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garraren.android.common.Constants;
import com.garraren.android.handler.RemoteDataHandler;
import com.garraren.android.handler.ResponseData;
import com.garraren.androiddemo.CaptureActivity;
import com.garraren.qrcode.lg.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Gives each test its own folder, used as the download directory so the apk lands somewhere
	 * that is removed afterwards.
	 */
	@Rule
	public TemporaryFolder cache = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	private static HomeActivity home() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppHost.settle();
		return home;
	}

	/**
	 * Returns the index of the dot drawn with the focused drawable, or -1 if none is, and fails if
	 * any other dot is not the plain drawable.
	 */
	private static int litDot(HomeActivity home) {
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_point);
		int lit = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
			if (res == R.drawable.page_indicator_focused1) {
				lit = i;
			} else {
				assertEquals(R.drawable.page_indicator1, res);
			}
		}
		return lit;
	}

	@Test
	public void homeShowsItsBannerAndOpensItsScreens() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		AppHost.settle();
		HomeActivity home = controller.get();
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager);
		ImageView page = (ImageView) banner.getChildAt(0);
		Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
		// The banner picture must be scaled to the screen width, and the pager must be the
		// picture's height.
		assertEquals(home.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
		assertEquals(picture.getHeight(), banner.getHeight());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_point)).getChildCount());
		assertEquals(0, litDot(home));
		// After 5 seconds the banner must be on page 1, and after 10 more on page 3, whose dot is
		// 3 % 3 = 0 with three views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.getCurrentItem());
		assertEquals(1, litDot(home));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(3, banner.getCurrentItem());
		assertEquals(0, litDot(home));
		assertEquals("版本号：2.0.0", AppHost.text(home, R.id.version));

		home.findViewById(R.id.chaxun).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.home_footer_radio_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The about tab opens AboutActivity while the index tab stays checked.
		assertTrue(((RadioButton) home.findViewById(R.id.home_footer_radio_index)).isChecked());
		home.findViewById(R.id.telText).performClick();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-55501234", dial.getData().toString());

		// The first back press only shows a toast; the second finishes the activity.
		home.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After destroy, 5 more seconds must leave the banner on page 3, so the advancing stops
		// with the activity.
		assertEquals(3, banner.getCurrentItem());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// Set before home() so that the offered download is written under the temporary folder.
		Constants.CACHE_DIR = cache.getRoot() + "/cyxQrcode/";
		HomeActivity home = home();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// The offer must show the newer 2.1.0 against the app's 2.0.0.
		assertEquals("最新版本：2.1.0", ((TextView) offer.findViewById(R.id.new_version)).getText().toString());
		assertEquals("当前版本：2.0.0", ((TextView) offer.findViewById(R.id.cur_version)).getText().toString());

		offer.findViewById(R.id.btu_on).performClick();
		AppHost.settle();
		// After settle, the last posted progress is 100% and the dialog was dismissed before the
		// install started.
		assertEquals("100%", ((TextView) offer.findViewById(R.id.shuzhi)).getText().toString());
		assertFalse(offer.isShowing());
		File apk = new File(Constants.CACHE_DIR, "qrcode.apk");
		// The downloaded file must match target/resources.apk byte for byte, so the server must
		// serve that file.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.apk")), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void laterClosesTheOfferAndNoOfferComesWithoutANewerVersion() throws Exception {
		home();
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.btu_off).performClick();
		assertFalse(offer.isShowing());

		// Clears the recorded dialog, so a null below means no new dialog appeared.
		ShadowDialog.reset();
		// With no server, the version check gets no answer and no offer may appear.
		AppHost.withoutServer(HomeTest::home);
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.1.0";
		home();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noAnswerGivesNoBodyAndAStatusOtherThan200() throws Exception {
		// A one-element array lets the lambda store the callback's answer.
		final ResponseData[] answer = new ResponseData[1];
		AppHost.withoutServer(() -> {
			RemoteDataHandler.asyncGet(Constants.URL_VERSION_UPDATE, data -> answer[0] = data);
			AppHost.settle();
		});
		// The failed request must give a status other than 200 and no body, as load's IOException
		// path does with code 0 and null.
		assertTrue(answer[0].getCode() != 200);
		assertNull(answer[0].getJson());
	}
}
