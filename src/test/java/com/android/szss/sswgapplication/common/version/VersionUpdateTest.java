/*
 * Tests the version check that MainActivity runs at start and the two download services that
 * follow from it. startAndAwaitDialog sets the package's versionCode before the activity is built,
 * and the server's answer is judged against that code: 1 gets an optional update, 0 a forced one,
 * 2 no dialog. The dialog's OK starts DownLoadService, which enqueues the package URL with
 * DownloadManager and stores the request id under key_enqueue. The completion broadcast then leads
 * to an install intent through the FileProvider. DownloadVersionService downloads the package from
 * the server on its own into public external storage with a notification. It shows a toast on an
 * empty URL or a lost connection.
 */
package com.android.szss.sswgapplication.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * The version check at start: the update dialog with its notes, OK downloading the replacement's
 * package and installing it through the FileProvider, the forced update, and the package download
 * with its progress notification.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private BackendServer mServer;
    private Application mApp;
    private String mPackageUrl;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        mApp = RuntimeEnvironment.getApplication();
        // The URL the version answer must carry for 1.1.0, on this test's port.
        mPackageUrl = "http://127.0.0.1:" + mServer.getPort() + "/oss/files/apk/app-1.1.0.apk";
        // FileProvider keeps its roots for the process; each test here has new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to open it before the static map can be read and
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Starts MainActivity as app version versionCode and waits for the version answer's dialog. */
    private AlertDialog startAndAwaitDialog(int versionCode) {
        // The installed versionCode decides which answer the check leads to, so it must be set
        // before setup starts the activity.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = versionCode;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears only after the server's answer reaches the main looper, so the test
        // polls for it.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void olderVersionShowsNotesAndOkDownloadsAndInstallsThePackage() {
        AlertDialog dialog = startAndAwaitDialog(1);
        assertEquals("发现新版本：1.1.0", ((TextView) dialog.findViewById(R.id.dialogview_title)).getText().toString());
        RecyclerView notes = dialog.findViewById(R.id.dialogview_version_recyclerview);
        // A RecyclerView creates no item views until it is measured and laid out. A width of 480
        // px with unbounded height lets all three notes bind.
        notes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        notes.layout(0, 0, 480, notes.getMeasuredHeight());
        assertEquals(3, notes.getAdapter().getItemCount());
        // Position 1 holds the second note line from the server.
        assertEquals("订单评价可上传图片", ((TextView) notes.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // Cancel is visible, so this update is optional.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogview_cancel_button).getVisibility());

        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        // For an optional update, OK dismisses the dialog.
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        assertEquals(mPackageUrl, start.getStringExtra(DownLoadService.DOWNLOAD_URL));
        assertEquals("app-1.1.0.apk", start.getStringExtra(DownLoadService.FILE_NAME));

        // The service is run by hand, because the click only recorded its start intent.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) mApp.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The id the service stored in prefs must be the one the shadow DownloadManager recorded
        // for this URL.
        long id = PrefsUtil.getLong(mApp, "key_enqueue");
        assertEquals(mPackageUrl, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // The completion broadcast for the stored id is handled on the main looper after idle, and
        // the handling starts the install.
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the app's FileProvider authority, not
        // as a file path.
        assertEquals(DownLoadService.DOWNLOAD_FILE_PROVIDER, install.getData().getAuthority());
    }

    @Test
    public void currentVersionGetsNoDialog() throws Exception {
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until the server has seen the check request, then idles ten more times
        // over about half a second. That gives a late answer time to produce a dialog, which must
        // not appear.
        TestBackend.await(() -> mServer.getRequests().contains("openapi/api/v1/version/check"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateKeepsTheDialog() {
        AlertDialog dialog = startAndAwaitDialog(0);
        // A forced update hides cancel.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogview_cancel_button).getVisibility());
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        // OK starts the download but leaves the forced dialog open.
        assertTrue(dialog.isShowing());
        assertEquals(mPackageUrl, shadowOf(mApp).getNextStartedService().getStringExtra(DownLoadService.DOWNLOAD_URL));
    }

    /** The package download service's start, with the public folders in external storage as on a device. */
    private Intent downloadVersionIntent() throws Exception {
        // Each call makes a new temp folder. This is why setUp clears the FileProvider cache: its
        // roots would otherwise point at an earlier test's folder.
        Path external = Files.createTempDirectory("external");
        ShadowEnvironment.setExternalStorageDirectory(external);
        ShadowEnvironment.setExternalStoragePublicDirectory(external);
        // Marks the storage as mounted, as a device with usable external storage reports it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new Intent(mApp, DownloadVersionService.class)
                .putExtra(DownloadVersionService.DOWNLOAD_URL, mPackageUrl)
                .putExtra(DownloadVersionService.FILE_NAME, "app-1.1.0.apk");
    }

    @Test
    public void downloadVersionServiceSavesThePackageWithItsNotification() throws Exception {
        Intent intent = downloadVersionIntent();
        Robolectric.buildService(DownloadVersionService.class, intent).create().startCommand(0, 1);
        // The install start marks the end of the download. Peek leaves that start in place for the
        // check below.
        TestBackend.await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        // The file lands in the public downloads folder, which downloadVersionIntent pointed at
        // the temp folder.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app-1.1.0.apk");
        assertEquals("stand-in install package app-1.1.0.apk\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification remains for the finished download.
        assertEquals(1, shadowOf(nm).size());
        Intent install = shadowOf(mApp).getNextStartedActivity();
        assertEquals(DownLoadService.DOWNLOAD_FILE_PROVIDER, install.getData().getAuthority());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

        // The same intent with an empty URL, started as start id 2, ends only in the url_invalid
        // toast.
        Robolectric.buildService(DownloadVersionService.class, new Intent(intent).putExtra(DownloadVersionService.DOWNLOAD_URL, ""))
                .create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.url_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadVersionServiceThatLosesTheServerStopsWithTheNetworkMessage() throws Exception {
        Robolectric.buildService(DownloadVersionService.class, downloadVersionIntent()).create().startCommand(0, 1);
        // The size is known once its message waits on the main looper; then the server goes away.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        // Stopping here cuts the connection while the package is being read.
        mServer.stop();
        TestBackend.await(() -> mApp.getString(R.string.net_not_good).equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is left after the failure, and isDownLoading reads false.
        assertEquals(0, shadowOf(nm).size());
        assertFalse(DownloadVersionService.isDownLoading());
    }
}
