/*
 * Shows an update dialog with the new and the current version. Its confirm button downloads the
 * apk on a thread named "UpdateManager" and posts progress to the dialog through a Handler. When
 * the download ends it dismisses the dialog and starts the installer; on failure it dismisses the
 * dialog and shows a toast. checkUpdateInfo sets the dialog and view fields that the download
 * later reads, so it must run first.
 */
package com.garraren.android.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.qrcode.lg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version; update downloads the apk into Constants.CACHE_DIR and starts its
 * install.
 */
public class UpdateManager {

	private Context mContext;
	private String apkUrl;
	private Dialog dialog;
	private ProgressBar progress;
	private TextView shuzhi;
	/**
	 * Created along with the object, so it posts to the constructing thread's looper; the posted
	 * updates touch views, so that must be the main thread.
	 */
	private Handler handler = new Handler();

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	public void checkUpdateInfo(String newVersion, String curVersion) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
		((TextView) layout.findViewById(R.id.new_version)).setText("最新版本：" + newVersion);
		((TextView) layout.findViewById(R.id.cur_version)).setText("当前版本：" + curVersion);
		final View ll = layout.findViewById(R.id.ll);
		progress = (ProgressBar) layout.findViewById(R.id.progress);
		shuzhi = (TextView) layout.findViewById(R.id.shuzhi);
		layout.findViewById(R.id.btu_on).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button stops a second click from starting a second download into
				// the same file.
				v.setEnabled(false);
				ll.setVisibility(View.VISIBLE);
				downloadApk();
			}
		});
		layout.findViewById(R.id.btu_off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();
	}

	private void downloadApk() {
		new Thread("UpdateManager") {
			@Override
			public void run() {
				final File apkFile = new File(Constants.CACHE_DIR, "qrcode.apk");
				try {
					apkFile.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// This is -1 when the server sends no length, and the percent then stays 0.
					long length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					long count = 0;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						count += n;
						// Example: a length of 8000 with 4096 bytes read gives 409600 / 8000 = 51
						// percent.
						final int percent = length > 0 ? (int) (count * 100 / length) : 0;
						// Each chunk posts its own runnable carrying that chunk's percent, since
						// the views may only be changed on the handler's thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								progress.setProgress(percent);
								shuzhi.setText(percent + "%");
							}
						});
					}
					out.close();
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							installApk(apkFile);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed when mContext is not an activity, because starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
