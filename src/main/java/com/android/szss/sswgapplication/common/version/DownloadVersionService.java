/*
 * Downloads an update package over HttpURLConnection into the public Downloads directory, shows
 * progress in a custom notification and opens the installer when done. When no download is
 * running, onStartCommand deletes the old file and starts InitThread, which reads the content
 * length and presizes the file. It then posts MSG_INIT to mHandler, which starts DownloadThread
 * and creates the notification. DownloadThread streams the body into the file, refreshes progress
 * at most about once a second and posts DOWNLOAD_SUCCESS or NET_ERROR. The static IsDownLoading
 * flag blocks parallel starts and is cleared again when a download fails or finishes.
 */
package com.android.szss.sswgapplication.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.SswgApplication;
import com.android.szss.sswgapplication.common.util.LogUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVersionService extends Service {
	/**	更新下载的文件链接		**/
	public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

	/** 安装包文件名				**/
	public static final String FILE_NAME = "FILE_NAME";

	public static final String TAG = "---download";

	/**
	 * Message codes handled by mHandler; only MSG_INIT carries data, the content length in obj.
	 */
	private static final int MSG_INIT = 0;
	private static final int URL_ERROR = 1;
	private static final int NET_ERROR = 2;
	private static final int DOWNLOAD_SUCCESS = 3;

	private RemoteViews contentView;
	private Notification notification;
	private NotificationManager notificationManager;
	private String url;

	/**
	 * Static so every instance and thread sees one flag; volatile so writes from worker threads
	 * are visible on the handler thread.
	 */
	private static volatile boolean IsDownLoading = false;
	/**
	 * Total byte count from Content-Length, set when MSG_INIT arrives and passed to
	 * DownloadThread.
	 */
	private int length;
	private String fileName = null;

	public static boolean isDownLoading() {
		return IsDownLoading;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start that arrives while a download is running is ignored apart from returning
		// START_STICKY.
		if (intent != null && !isDownLoading()) {
			if (!isExternalStorageWritable()) {
				ToastUtil.showShortToast(SswgApplication.getInstance(), "外部存储无法访问");
			} else {
				url = intent.getStringExtra(DOWNLOAD_URL);
				fileName = intent.getStringExtra(FILE_NAME);
				//创建文件目录
				try {
					File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					if (dir != null && !dir.exists()) {
						boolean result = dir.mkdirs();
						if (!result) {
							LogUtil.e(TAG, "目录创建失败");
						}
					}
					//删除原先的安装包文件
					File oldFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
					if (oldFile != null && oldFile.exists()) {
						oldFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.e("apk url",  url);
				if (!TextUtils.isEmpty(url)) {
					// Set before the thread starts, so a second start cannot begin another download.
					IsDownLoading = true;
					new InitThread(url).start();
				} else {
					// An empty URL goes through mHandler, which clears the flag, shows the
					// invalid-URL toast and stops the service.
					mHandler.sendEmptyMessage(URL_ERROR);
				}
			}

		}
		return Service.START_STICKY;
	}

	/**	初始化线程		**/
	class InitThread extends Thread {
		String url = "";

		public InitThread(String url) {
			super();
			this.url = url;
		}

		/**
		 * This first request only learns the size. HTTP 200 with a positive Content-Length
		 * presizes the file with setLength and posts MSG_INIT. Any other response code, or an
		 * unknown length (-1), clears the flag and shows a delayed toast. An exception posts
		 * URL_ERROR.
		 */
		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				URL Url = new URL(url);
				conn = (HttpURLConnection) Url.openConnection();
				// This system property is process-wide, turning off HttpURLConnection connection
				// reuse for every later request, not just this one.
				System.setProperty("http.keepAlive", "false");
				conn.setConnectTimeout(10 * 1000);
				conn.setRequestMethod("GET");
				int len = -1;
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					len = conn.getContentLength();
				}
				if (len <= 0) {//没有获取到有效文件大小
					IsDownLoading = false;
					// The toast goes through mHandler so it runs on the handler's thread rather
					// than this worker, 2000 ms later.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShortToast(SswgApplication.getInstance(), "下载更新包失败");
						}
					}, 2000);
					return;
				}
				//初始化文件大小
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
				// Mode "rwd" writes file content to storage synchronously on each write.
				raf = new RandomAccessFile(file, "rwd");
				raf.setLength(len);
				//发送初始化消息
				mHandler.obtainMessage(MSG_INIT, len).sendToTarget();
			} catch (Exception e) {
				mHandler.sendEmptyMessage(URL_ERROR);
				e.printStackTrace();
			} finally {
				try {
					conn.disconnect();
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created with no explicit Looper while the service is constructed, so it binds to that
	 * thread's looper; all notification setup and stopSelf calls run from here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_INIT://初始化，接收到发送的长度
				// obj is the boxed int posted by InitThread, unboxed back to the length.
				length = (int) msg.obj;
				DownloadThread downloadThread = new DownloadThread(url, length);
				downloadThread.start();
				createNotification();
				break;
			case URL_ERROR:
				IsDownLoading = false;
				Context context = SswgApplication.getInstance();
				ToastUtil.showShortToast(context, context.getString(R.string.url_invalid));
				stopSelf();
				break;
			case NET_ERROR:
				// The layout resource id doubles as the notification id, matching the id used in
				// notify.
				notificationManager.cancel(R.layout.app_version_update_notification);
				context = SswgApplication.getInstance();
				ToastUtil.showShortToast(context, context.getString(R.string.net_not_good));
				stopSelf();
				break;
			case DOWNLOAD_SUCCESS://下载成功
				// Finished: the notification can be dismissed again.
				notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
				// Passing 100 of 100 makes the percentage 100% and triggers the finished text in
				// notifyNotification.
				notifyNotification(100, 100);
				File srcFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
				installApk(DownloadVersionService.this, srcFile);
				ToastUtil.showShortToast(SswgApplication.getInstance(), "下载完成");
				IsDownLoading = false;
				stopSelf();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Builds the progress notification at 0% using the custom RemoteViews layout, through
	 * setCustomContentView on N and later and setContent before that.
	 */
	public void createNotification() {
		contentView = new RemoteViews(getPackageName(), R.layout.app_version_update_notification);
		contentView.setTextViewText(R.id.down_load_over_txt,  "正在下载...");
		contentView.setProgressBar(R.id.progress, 100, 0, false);
		contentView.setTextViewText(R.id.progress_txt, "0%");
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(R.mipmap.ic_logo_round).setContentTitle("安装包正在下载...")
				.setWhen(System.currentTimeMillis()).setShowWhen(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.setCustomContentView(contentView);
		} else {
			builder.setContent(contentView);
		}

		notification = builder.build();
		// Assigning replaces the builder's flags; FLAG_ONGOING_EVENT keeps the notification from
		// being swiped away until the success case clears it.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(R.layout.app_version_update_notification, notification);
	}

	/**
	 * Percentage is currentLength*100/totalLength in long arithmetic. Example: 2,500,000 of
	 * 10,000,000 bytes gives 25%. The bar uses the raw byte counts cast to int. The finished text
	 * appears only when currentLength is exactly 100, which is the value the success case passes.
	 */
	private void notifyNotification(long currentLength, long totalLength){
		long progress = (currentLength * 100) / totalLength;
		contentView.setTextViewText(R.id.progress_txt, progress + "%");
		contentView.setProgressBar(R.id.progress, (int) totalLength, (int) currentLength, false);
		if (currentLength == 100) {
			contentView.setTextViewText(R.id.down_load_over_txt, "下载完成");
			ToastUtil.showShortToast(SswgApplication.getInstance(), "下载完成");
		} else {
			contentView.setTextViewText(R.id.down_load_over_txt,  "正在下载...");
		}
		notificationManager.notify(R.layout.app_version_update_notification, notification);
	}

 /**
  * A second GET streams the body into the file that InitThread presized, starting at offset 0.
  */
 class DownloadThread extends Thread {
	 String url;
	 int length;
	 public DownloadThread(String strURL, int leng) {
		 super();
		 this.url = strURL;
		 this.length = leng;
	 }
	 @Override
	 public void run() {
		 HttpURLConnection conn = null;
		 InputStream inputStream = null;
		 RandomAccessFile raf = null;
		 try {
			 URL Url = new URL(url);
			 conn = (HttpURLConnection) Url.openConnection();
			 conn.setConnectTimeout(10 * 1000);
			 conn.setRequestMethod("GET");
			 File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
			 long mStart = 0;
			 long mFinished = 0;
			 raf = new RandomAccessFile(file, "rwd");
			 raf.seek(mStart);
			 if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				 IsDownLoading = true;
				 inputStream = conn.getInputStream();
				 byte[] buffer = new byte[4096];
				 int len = 0;
				 long mTempLength = 0;
				 long calTime = System.currentTimeMillis();
				 while ((len = inputStream.read(buffer)) != -1) {
					 raf.write(buffer, 0, len);
					 mFinished += len;
					 mTempLength += len;
					 long curTime = System.currentTimeMillis();
					 // Progress is refreshed only when more than 1000 ms have passed since the
					 // last refresh. Example: reads at 0.4 s and 0.9 s are skipped, and a read at
					 // 1.1 s updates the notification and resets the timer.
					 if ((curTime - calTime) > 1000) {//时延大于1s会跟新通知
						 calTime = curTime;
						 notifyNotification(mFinished, length);
						 mTempLength = 0;
					 }
				 }
				 // Success is posted once the stream reports end (-1); the byte count is not
				 // compared with length.
				 mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
				 LogUtil.e(TAG, "下载完成了。。。");
			 } else {
				 // A non-200 response clears the flag and reports NET_ERROR, which cancels the
				 // notification and stops the service.
				 IsDownLoading = false;
				 mHandler.sendEmptyMessage(NET_ERROR);
			 }
		 } catch (Exception e) {
			 IsDownLoading = false;
			 mHandler.sendEmptyMessage(NET_ERROR);
			 e.printStackTrace();
		 } finally {
			 try {
				 if (conn != null) {
					 conn.disconnect();
				 }
				 if (raf != null) {
					 raf.close();
				 }
				 if (inputStream != null) {
					 inputStream.close();
				 }

			 } catch (IOException e) {
				 e.printStackTrace();
			 }

		 }
	 }
 }

	/**	打开安装包文件		**/
	public static void installApk(Context context, File file) {
		// Does nothing if the file is missing. On N and later the file is exposed through
		// FileProvider with DownLoadService's authority, otherwise as a file: URI.
		// FLAG_ACTIVITY_NEW_TASK is required because the caller may not be an Activity.
		if(file.exists()) {
			try {
				Uri fileUri = Uri.fromFile(file);
				Intent it = new Intent();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					fileUri = FileProvider.getUriForFile(context, DownLoadService.DOWNLOAD_FILE_PROVIDER, new File(fileUri.getPath()));
				}
				it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setAction(Intent.ACTION_VIEW);
				it.setDataAndType(fileUri, "application/vnd.android.package-archive");
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED is the storage state in which external storage is both readable and
		// writable.
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}
}
