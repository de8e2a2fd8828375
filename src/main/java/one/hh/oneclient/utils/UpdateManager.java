/*
 * Guides the user through a new-version download: checkUpdate stores the URL and asks, the
 * positive button opens a progress dialog and starts DownloadApkThread, and that thread streams
 * the file into the download folder. The thread never touches views. It posts DOWNLOAD and
 * DOWNLOAD_FINISH to mHandler, which moves the bar, closes the dialog and calls installApk. The
 * fields apkUrl, apkFile, progress and cancelUpdate are shared between the UI thread and the
 * download thread.
 */
package one.hh.oneclient.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;

/**
 * 软件更新：提示、下载新版本并安装
 */
public class UpdateManager {

	/** 下载中 **/
	private static final int DOWNLOAD = 1;
	/** 下载结束 **/
	private static final int DOWNLOAD_FINISH = 2;

	private Context mContext;
	/** 安装包的地址 **/
	private String apkUrl;
	/** 下载的安装包 **/
	private File apkFile;
	/**
	 * Percentage written by the download thread and read when a DOWNLOAD message is handled.
	 */
	private int progress;
	/** 是否取消下载 **/
	private volatile boolean cancelUpdate = false;

	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Created without a looper, so it uses the looper of the thread that builds this object; that
	 * must be the main thread for the view updates below.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 提示有新版本
	 * 
	 * @param url 新版本安装包的地址
	 */
	public void checkUpdate(String url) {
		apkUrl = url;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 下载进度对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download thread sees the flag at its next loop check, stops reading and
				// skips DOWNLOAD_FINISH.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// mProgress and mDownloadDialog are assigned before the thread starts, so the handler has
		// them when messages arrive.
		new DownloadApkThread().start();
	}

	/**
	 * 下载安装包
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				File dir = new File(OneApplication.baseFilePath + "/download");
				dir.mkdirs();
				// Named after the URL's last path segment, e.g. a URL ending in /app/one.apk saves
				// as one.apk, replacing an older file of that name.
				apkFile = new File(dir, Uri.parse(apkUrl).getLastPathSegment());
				HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				int length = conn.getContentLength();
				try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(apkFile)) {
					int count = 0;
					byte[] buf = new byte[1024];
					int numread;
					while (!cancelUpdate && (numread = is.read(buf)) > 0) {
						count += numread;
						// For example 500,000 of 2,000,000 bytes gives 25.
						progress = (int) (((float) count / length) * 100);
						// One message per read of up to 1 KB.
						mHandler.sendEmptyMessage(DOWNLOAD);
						fos.write(buf, 0, numread);
					}
				} finally {
					conn.disconnect();
				}
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mDownloadDialog.dismiss();
			}
		}
	}

	/**
	 * 安装下载的安装包
	 */
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
		// Needed when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
