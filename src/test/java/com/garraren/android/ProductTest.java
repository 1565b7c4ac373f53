/*
 * Drives the product screen under Robolectric after AppHost.startServer has run once for the
 * class. A scan result goes in as the "result" extra, and the tests read back what the screen's
 * three pages show. The helpers reach into the activity: page takes a view from its private
 * pageViews list, rows turns a page's list adapter into strings, and litDot finds the highlighted
 * page indicator. One test follows the whole path from the home screen through a camera frame
 * holding a QR code; the others open the screen straight from a label.
 */
package com.garraren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garraren.androiddemo.CaptureActivity;
import com.garraren.qrcode.lg.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

	/** The sample label of Encrypt.main: batch s1111-10. */
	static final String SAMPLE = "sTTTTRTH|\u808b\u951a\u5e94\u5e26\u51b7\u529b|VZTU99.TR+HHJ|18ZPHHS|TJ|+J22kg/TTT\u9f99|HT|+HTXRH9RTH|PH+H+TTTU|$T";
	/** Batch s2222-05, 螺纹钢筋. */
	static final String SECOND = "s++++RHP|\u87ba\u7eb9\u51b7\u529b|VZTU99.+R+HTJ|18ZUHHS|+H|+UXXkg/PH\u9f99|H+|+HTJRHPRT+|XHTH-+++P|$T";
	/** Batch s1111-11, which the server does not hold. */
	static final String UNKNOWN = SAMPLE.replace("sTTTTRTH", "sTTTTRTT");

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once for the whole class, so whatever the server keeps lasts from test to test.
		AppHost.startServer();
	}

	private static ScanProductActivity open(String result) throws Exception {
		Intent intent = new Intent().putExtra("result", result);
		ScanProductActivity product = Robolectric.buildActivity(ScanProductActivity.class, intent).setup().get();
		// Called before returning, so callers read the pages only after AppHost.settle.
		AppHost.settle();
		return product;
	}

	private static View page(ScanProductActivity product, int index) {
		// Reads the private field pageViews by name, so renaming that field in ScanProductActivity
		// breaks every test here; index 0 to 2 are the three pages.
		return ReflectionHelpers.<ArrayList<View>>getField(product, "pageViews").get(index);
	}

	/** The rows a page shows, each as its name and value, or null when it shows its no-data view. */
	private static List<String> rows(ScanProductActivity product, int index) {
		ListView list = (ListView) page(product, index).findViewById(R.id.listView);
		// A page counts as empty when its no-data text is visible, and then its list must also be
		// GONE, so a page showing both the text and the list fails here.
		if (page(product, index).findViewById(R.id.textNoNoDatas).getVisibility() == View.VISIBLE) {
			assertEquals(View.GONE, list.getVisibility());
			return null;
		}
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
			// Name and value are joined with no separator, so "炉号" and "6A-10231" come out as
			// "炉号6A-10231"; a missing key or value would appear as "null".
			rows.add(row.get("key") + "" + row.get("value"));
		}
		return rows;
	}

	private static int litDot(ScanProductActivity product) {
		LinearLayout dots = (LinearLayout) product.findViewById(R.id.ll_point);
		int lit = -1;
		// Checks every dot without stopping, so if several were focused the last would win; -1
		// means none is.
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.page_indicator_focused) {
				lit = i;
			}
		}
		return lit;
	}

	@Test
	public void aQrCodeInACameraFrameOpensTheProductScreen() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.chaxun).performClick();
		ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		Camera camera = ReflectionHelpers.getField(capture.get(), "camera");

		// 640 × 480 × 3 / 2 = 460800 bytes, the size of a 640 × 480 frame in NV21, the default
		// preview format; 255 everywhere gives a bright image with no code in it.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		// A frame with no code must neither start an activity nor finish the capture screen.
		assertNull(shadowOf(capture.get()).getNextStartedActivity());
		assertFalse(capture.get().isFinishing());

		BitMatrix code = new QRCodeWriter().encode(SAMPLE, BarcodeFormat.QR_CODE, 400, 400,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 400; x++) {
				// Writes the 400 × 400 code into the luminance plane at column 120 and row 40. It
				// ends at column 520 and row 440, inside the 640 × 480 plane, and dark modules
				// become 0.
				frame[(y + 40) * 640 + x + 120] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Decoding finishes the capture screen, and pausing it must then release the camera.
		assertTrue(capture.get().isFinishing());
		capture.pause();
		assertTrue(shadowOf(camera).isReleased());

		ScanProductActivity product = AppHost.next(capture.get(), ScanProductActivity.class);
		AppHost.settle();
		assertEquals("批    号：s1111-10", rows(product, 0).get(3));
	}

	@Test
	public void aKnownBatchFillsTheThreePages() throws Exception {
		ScanProductActivity product = open(SAMPLE);
		assertEquals("钢材查询", AppHost.text(product, R.id.titleText));
		// Ten rows on page 0 for a known batch. Compare the eight that a failed lookup leaves in
		// the last test.
		assertEquals(Arrays.asList("产品名称：热轧光圆钢筋", "执行标准：GB1499.1-2008", "牌    号：HRB500E",
				"批    号：s1111-10", "规    格：18", "重 量 /支：2877kg/111支", "检      验:01", "日      期:2016-09-10",
				"生产单位第一轧钢厂", "质量等级合格"), rows(product, 0));
		assertEquals(Arrays.asList("炉号6A-10231", "屈服强度535MPa", "抗拉强度690MPa", "断后伸长率21%"), rows(product, 1));
		assertEquals("核对结果标签与出厂记录一致", rows(product, 2).get(0));
		// The count depends on how many checks of this batch came before, and this class opens
		// SAMPLE several times, so only the prefix is fixed.
		assertTrue(rows(product, 2).get(1).startsWith("查询次数该批号第"));
		// SAMPLE's batch has an empty picture title, unlike SECOND's in the next test.
		assertEquals("", ((TextView) page(product, 2).findViewById(R.id.title_logo)).getText().toString());
		// A label cut short before its first "|PH+H" still shows the date as row 7 of page 0.
		assertEquals("日      期:2016-09-10", rows(open(SAMPLE.substring(0, SAMPLE.indexOf("|PH+H"))), 0).get(7));

		ViewPager pages = (ViewPager) product.findViewById(R.id.guidePages);
		assertEquals(0, litDot(product));
		// Three clicks from page 0 stop at page 2, the last of the three, so the right button does
		// not wrap; the lit dot follows the page each time.
		product.findViewById(R.id.right_button).performClick();
		product.findViewById(R.id.right_button).performClick();
		product.findViewById(R.id.right_button).performClick();
		assertEquals(2, pages.getCurrentItem());
		assertEquals(2, litDot(product));
		product.findViewById(R.id.left_button).performClick();
		assertEquals(1, pages.getCurrentItem());
		assertEquals(1, litDot(product));

		// The about button finishes this screen and starts AboutActivity, the index button starts
		// HomeActivity, and the back button finishes the screen. A fresh screen is opened before
		// each button is tried.
		product.findViewById(R.id.home_footer_radio_about).performClick();
		assertTrue(product.isFinishing());
		AppHost.next(product, AboutActivity.class);
		product = open(SAMPLE);
		product.findViewById(R.id.home_footer_radio_index).performClick();
		AppHost.next(product, HomeActivity.class);
		product = open(SAMPLE);
		product.findViewById(R.id.leftButton).performClick();
		assertTrue(product.isFinishing());
		AppHost.settle();
	}

	@Test
	public void aLinkCarriesTheLabelAndShowsTheProductPicture() throws Exception {
		// The scan result is a link with the label after its "|", and the batch, maker and furnace
		// rows still come from SECOND.
		ScanProductActivity product = open("https://qr.example/label?p=|" + SECOND);
		assertEquals("批    号：s2222-05", rows(product, 0).get(3));
		assertEquals("生产单位第二轧钢厂", rows(product, 0).get(8));
		assertEquals("炉号7B-20418", rows(product, 1).get(0));
		assertEquals("螺纹钢筋", ((TextView) page(product, 2).findViewById(R.id.title_logo)).getText().toString());
		ImageView logo = (ImageView) page(product, 2).findViewById(R.id.logo);
		// The product picture is scaled to the screen's width in pixels.
		assertEquals(product.getResources().getDisplayMetrics().widthPixels,
				((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void failuresShowTheirMessageAndTheNoDataViews() throws Exception {
		ScanProductActivity product = open(UNKNOWN);
		// The toast carries the server's own error text for the missing batch s1111-11.
		assertEquals("未找到批号 s1111-11 的出厂记录", ShadowToast.getTextOfLatestToast());
		// Eight rows stay on page 0, two fewer than for a known batch. The offline case below
		// shows the same eight, so they come from the label alone, while pages 1 and 2 show their
		// no-data views.
		assertEquals(8, rows(product, 0).size());
		assertNull(rows(product, 1));
		assertNull(rows(product, 2));

		AppHost.withoutServer(() -> {
			ScanProductActivity offline = open(SAMPLE);
			// With no server, the toast is the app's general load-failure message rather than a
			// text from the server.
			assertEquals("数据加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
			assertEquals(8, rows(offline, 0).size());
			assertNull(rows(offline, 1));
			assertNull(rows(offline, 2));
		});
	}
}
