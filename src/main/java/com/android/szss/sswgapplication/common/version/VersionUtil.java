/*
 * Shows an update prompt built from a version-check response and starts a background download when
 * the user accepts; it also reads the installed app's version code. handleVersionUpdate inflates a
 * custom dialog, puts the new version in its title and lists the update notes through a
 * RecyclerView adapter. It then wires the two buttons: OK hands the download address to
 * DownLoadService, and cancel closes the dialog. For a forced update the dialog cannot be
 * cancelled, its cancel button is hidden, and it stays open after OK. getVersionCode stands apart
 * and only queries the package manager.
 */
package com.android.szss.sswgapplication.common.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.CheckVersionBean;

/**
 * <p>Description: 版本检测工具类</p>
 */

public class VersionUtil
{
	/**
	 * <p>Description:处理版本更新</p>
	 *
	 * @param context      Activity对象
	 * @param checkVersionBean versionBean
	 */
	public static void handleVersionUpdate(final Activity context, CheckVersionBean checkVersionBean) {

		// A missing bean or activity returns quietly with no dialog.
		if (checkVersionBean == null || context == null) {
			return;
		}
		final CheckVersionBean.VersionData versionData = checkVersionBean.getData();
		// When the data says no update is available, nothing is shown.
		if (versionData.isUpdatable()) {
			//升级
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_version_view, null);
			AppCompatTextView title = dialogView.findViewById(R.id.dialogview_title);
			AppCompatButton cancelButton = dialogView.findViewById(R.id.dialogview_cancel_button);
			AppCompatButton okButton = dialogView.findViewById(R.id.dialogview_ok_button);
			RecyclerView reasonRV = dialogView.findViewById(R.id.dialogview_version_recyclerview);
			title.setText(context.getString(R.string.version_title) + versionData.getVersion());
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			VersionReasonAdapter adapter = new VersionReasonAdapter(context, versionData.getUpdateInfo());
			reasonRV.setLayoutManager(linearLayoutManager);
			reasonRV.setAdapter(adapter);
			builder.setView(dialogView);
			// A forced update blocks the back key and outside touches from closing the dialog.
			if (versionData.isForceUpdate()) {
				builder.setCancelable(false);
			}
			final AlertDialog alertDialog = builder.create();
			alertDialog.show();

			// An optional update lets cancel simply close the dialog. A forced one removes the
			// button, so OK is the only way forward.
			if (!versionData.isForceUpdate()) {
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
			} else {
				cancelButton.setVisibility(View.GONE);
			}
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, DownLoadService.class);
					// The address travels under the key DOWNLOAD_URL, so the service must read the
					// same key; the package is saved under the address's file name (FILE_NAME).
					intent.putExtra("DOWNLOAD_URL", versionData.getUpdateAddress());
					// The file name is the last path segment of the address. For example, an
					// address ending in /app/release.apk gives "release.apk".
					intent.putExtra(DownLoadService.FILE_NAME, Uri.parse(versionData.getUpdateAddress()).getLastPathSegment());
					context.startService(intent);
					// After OK a forced-update dialog is left showing, so the activity behind it
					// stays unreachable while the download runs.
					if (!versionData.isForceUpdate())
						alertDialog.dismiss();
				}
			});
		}
	}


	/**
	 * Returns the versionCode of this app's installed package. If the package lookup throws
	 * NameNotFoundException, it falls back to 1.
	 */
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		int code = 1;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
}
