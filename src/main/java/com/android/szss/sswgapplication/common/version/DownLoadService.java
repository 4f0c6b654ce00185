/*
 * Downloads an app update package through the system DownloadManager and opens the package
 * installer once it is finished. onStartCommand looks up the download id saved in preferences
 * under KEY_ENQUEUE. If that download finished and its file still exists, the package is installed
 * at once; if it is still running, nothing happens; in any other case control falls to
 * handleWithServer. handleWithServer clears a stale in-memory id, registers a completion receiver
 * once and calls startDownload, which enqueues the request and saves the new id. The receiver
 * installs only when the broadcast id equals the field enqueue, then stops the service, and
 * onDestroy unregisters it.
 */
package com.android.szss.sswgapplication.common.version;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import anet.channel.util.Utils;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.NetWorkUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;

import java.io.File;

public class DownLoadService extends Service {
    /**
     * Intent extra keys read by onStartCommand: callers put the package URL under DOWNLOAD_URL and
     * the target file name under FILE_NAME.
     */
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
    public static final String FILE_NAME = "FILE_NAME";
    /**
     * Preference key for the DownloadManager id, so a download enqueued by an earlier service
     * instance can still be found and checked.
     */
    private static final String KEY_ENQUEUE = "key_enqueue";
    private static final String DOWNLOAD_DIRECTORY = "Download";
    /**
     * FileProvider authority for content URIs handed to the installer, also used by
     * DownloadVersionService.installApk; FileProvider requires it to match a provider declared by
     * the app.
     */
    public static final String DOWNLOAD_FILE_PROVIDER = "com.android.szss.sswgapplication.fileprovider";
    private DownloadManager dm;
    /**
     * -1 means this instance has nothing enqueued; startDownload sets it, and the receiver
     * compares broadcast ids against it.
     */
    private long enqueue = -1;
    private String fileName;
    private String downloadUrl;
    private BroadcastReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra(DOWNLOAD_URL);
            fileName = intent.getStringExtra(FILE_NAME);
            if (dm == null) {
                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            }
            // A stored value of -1 is treated as no earlier download, which goes straight to
            // handleWithServer.
            long reference = PrefsUtil.getLong(this, KEY_ENQUEUE);
            if (reference != -1) {
                DownloadState state = queryDownloadStatus(this, dm, reference);

                // Paused, pending and running downloads all map to STATUS_RUNNING, so starting
                // again mid-download enqueues no duplicate.
                if (state != DownloadState.STATUS_RUNNING) {
                    if (state == DownloadState.STATUS_SUCCESSFUL) {
                        Cursor cursor = null;
                        try {

                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(reference);
                            cursor = dm.query(query);

                            //检测sd卡的文件是否存在
                            if (cursor != null && cursor.moveToFirst()) {

                                // The DownloadManager record can outlive the file it points to, so
                                // the local URI is checked on disk before installing.
                                int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

                                String fileUri = cursor.getString(fileUriIdx);

                                Uri u = Uri.parse(fileUri);
                                File file = new File(u.getPath());
                                if (file.exists()) {
                                    // From Android N a file: URI in an intent is rejected, so it
                                    // is wrapped as a content URI; a URI that is already content:
                                    // passes through unchanged.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fileUri.startsWith("file:")) {
                                        u = FileProvider.getUriForFile(Utils.context, DOWNLOAD_FILE_PROVIDER, file);
                                    }
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setDataAndType(u, "application/vnd.android.package-archive");
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(i);
                                    // The saved id is dropped once the installer is opened, so the
                                    // next start finds -1 and downloads anew.
                                    PrefsUtil.remove(this, KEY_ENQUEUE);
                                    stopSelf(startId);
                                } else {
                                    //重新下载
                                    handleWithServer(url);
                                }

                            } else {
                                handleWithServer(url);
                            }

                        } catch (Exception e) {
                            // A failure here is only printed; no new download is started and the
                            // service keeps running.
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        // STATUS_FAILED also covers an id with no record, and queryDownloadStatus
                        // has already removed a failed entry and its preference.
                        handleWithServer(url);
                    }

                }
            } else {
                handleWithServer(url);
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above skips.
        return START_STICKY;
    }

    /**
     * Enqueues a new download unless this instance's last one still exists. Example: enqueue is 42
     * but DownloadManager no longer has row 42, so the query is empty, enqueue resets to -1, the
     * preference is removed and a new request is made; if row 42 still exists, nothing is
     * enqueued.
     */
    private void handleWithServer(final String url) {
        if (!NetWorkUtil.haveAvailableNetWork(this)) {
            ConstantUtil.showToast(this, getResources().getString(R.string.network_no_connection_err));
        } else {
            if (enqueue != -1) {
                if (dm != null) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);
                    Cursor cursor = dm.query(query);
                    if (!cursor.moveToFirst()) {
                        enqueue = -1;
                        PrefsUtil.remove(DownLoadService.this, KEY_ENQUEUE);
                    }
                    cursor.close();
                }
            }
            if (enqueue == -1) {
                if (!TextUtils.isEmpty(url)) {
                    downloadUrl = url;
                    try {
                        // Clears the path under the app's external files directory that
                        // startDownload will target, before the new request is made.
                        File oldFile = getExternalFilesDir(DOWNLOAD_DIRECTORY + "/" + fileName);
                        if (oldFile != null && oldFile.exists()) {
                            oldFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The receiver is created and registered once per instance, so repeated calls
                    // reuse it and onDestroy has one receiver to unregister.
                    if (receiver == null) {
                        receiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                long enqueue = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                                // Completion broadcasts for other ids are not installed, yet the
                                // service still stops below.
                                if (enqueue == DownLoadService.this.enqueue) {
                                    install(context, enqueue);
                                }
                                stopSelf();
                            }
                        };
                        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }
                    try {
                        startDownload(downloadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(this, "下载安装包失败");
                        // After a failed enqueue the id and preference are reset, so a later start
                        // can try again from scratch.
                        enqueue = -1;
                        PrefsUtil.remove(this, KEY_ENQUEUE);
                        fileName = null;
                    }
                }
            }
        }
    }


    /**
     * Reads the local URI of the finished download and opens the installer with it, using the
     * context delivered to the receiver. If the row is gone, moveToFirst fails and getString
     * throws; like any other error here it is only printed.
     */
    private void install(Context context, long enqueue) {
        try {
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(enqueue));
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            cursor.close();
            Uri uri = Uri.parse(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && filePath.startsWith("file:")) {
                uri = FileProvider.getUriForFile(context, DOWNLOAD_FILE_PROVIDER, new File(uri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        if (receiver != null) {
            // Unregistering here stops the receiver from outliving the service.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void startDownload(String downUrl) {
        if (NetWorkUtil.haveAvailableNetWork(this)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
            request.setMimeType("application/vnd.android.package-archive");
            // The file lands in <external files dir>/Download/<fileName>, the same location
            // handleWithServer clears first.
            request.setDestinationInExternalFilesDir(this, DOWNLOAD_DIRECTORY, fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("松鼠王国新版本");
            // DownloadManager returns the new id; it is persisted so a later onStartCommand can
            // find this download.
            enqueue = dm.enqueue(request);
            if (enqueue != -1) {
                PrefsUtil.setLong(DownLoadService.this, KEY_ENQUEUE, enqueue);
            } else {
                ToastUtil.showShortToast(DownLoadService.this, "下载安装包失败");
            }
        } else {
            ConstantUtil.showToast(this, getResources().getString(R.string.network_no_connection_err));
        }
    }

    /**
     * Collapses DownloadManager's status codes into the three cases that onStartCommand branches
     * on.
     */
    private enum DownloadState {
        STATUS_RUNNING, STATUS_SUCCESSFUL, STATUS_FAILED
    }

    /**
     * Maps the status column of download id to a DownloadState. The default is STATUS_FAILED, so a
     * missing row or an exception counts as a failure. Example: STATUS_PAUSED yields
     * STATUS_RUNNING. A failed download is removed from DownloadManager, and its preference is
     * removed too, before FAILED is returned.
     */
    private static DownloadState queryDownloadStatus(Context context, DownloadManager mDownloadManager, long id) {
        DownloadState downloadState = DownloadState.STATUS_FAILED;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id, 0L);
            Cursor cursor = mDownloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        downloadState = DownloadState.STATUS_RUNNING;
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadState = DownloadState.STATUS_SUCCESSFUL;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        mDownloadManager.remove(id);
                        PrefsUtil.remove(context, KEY_ENQUEUE);
                        downloadState = DownloadState.STATUS_FAILED;
                        break;
                    // Any other status value keeps the STATUS_FAILED default.
                    default:
                        break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadState;
    }

}
