/*
 * Acts on download status codes on the handler's thread. Code 0 shows a toast and posts a
 * zero-progress notification, and code 1 reposts the shared static notification. Code 2 clears
 * that notification and opens the downloaded APK in the package installer, and code 3 shows a
 * failure toast. apkFilePath rebuilds the file location from the presenter's apkUrl each time it
 * is called and creates the folder if it is missing.
 */
package com.talvovan.carrywatermall.about;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvovan.carrywatermall.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class DownloadHandler extends Handler {
	private AboutPresenter aboutPresenter;

	DownloadHandler(AboutPresenter aboutPresenter) {
		this.aboutPresenter = aboutPresenter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 下载开始
			Toast.makeText(aboutPresenter.context, "开始下载", Toast.LENGTH_SHORT).show();
			aboutPresenter.setNotificationProgress(0);
			break;
		// Both static notification fields stay null until setNotificationProgress has run, so this
		// case depends on a code-0 message arriving first.
		case 1:
			// 下载中
			AboutPresenter.notificationView.setProgressBar(R.id.downloadPB, 0,
					0, false);
			Notification notification = AboutPresenter.notification;
			NotificationManager manager = (NotificationManager) aboutPresenter.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(0, notification);
			break;
		case 2:
			// 下载完成
			try {
				// Only a path ending in .apk goes on to install. The name is whatever follows the
				// last slash of apkUrl, so a url ending in /app.apk passes, while one ending in
				// /app.apk?v=2 gives app.apk?v=2 and is skipped.
				if (apkFilePath(aboutPresenter, aboutPresenter.apkUrl).endsWith(
						".apk")) {
					// Opening and closing the stream confirms the file exists; a missing file
					// throws FileNotFoundException and skips the install.
					final FileInputStream in = new FileInputStream(apkFilePath(
							aboutPresenter, aboutPresenter.apkUrl));
					in.close();
					final NotificationManager notificationManager = (NotificationManager) aboutPresenter.context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Removes the id-0 progress notification before the installer is launched.
					notificationManager.cancel(0);
					// 启动安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// A file Uri paired with the APK MIME type hands the file to the system
					// package installer.
					intent.setDataAndType(
							Uri.fromFile(new File(apkFilePath(
									aboutPresenter, aboutPresenter.apkUrl))),
							"application/vnd.android.package-archive");
					aboutPresenter.context.startActivity(intent);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// 下载失败
			Toast.makeText(aboutPresenter.context, "下载失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 获得文件路径
	private static String apkFilePath(AboutPresenter aboutPresenter, String url)
			throws IOException {
		// 文件路径
		String filePath = null;
		// Uses external storage when it is mounted and otherwise the activity's cache directory,
		// adding the same fixed subfolder name in both cases.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// 如果外部储存可用
		if (sdCardExist) {
			filePath = Environment.getExternalStorageDirectory()
					+ File.separator + "shuiweishi";
		} else {
			filePath = aboutPresenter.activity.getCacheDir()
					.getAbsolutePath()
					+ File.separator + "shuiweishi";
		}
		File file = new File(filePath);
		if (!file.exists()) {
			// mkdirs also creates any missing parent folders.
			file.mkdirs();
		}
		// Appends the last path segment of url, so a url ending in /dl/app.apk gives the folder
		// plus app.apk. A url with no slash is used whole, because lastIndexOf returns -1 and
		// substring then starts at 0.
		filePath += File.separator + url.substring(url.lastIndexOf("/") + 1);
		return filePath;
	}
}
