/*
 * Shows and hides one lazily created progress dialog for a single context. The first
 * showProgressDialog builds an indeterminate, non-cancelable dialog with the message resource
 * chosen at construction, and later calls reuse that same dialog. closeProgressDialog cancels it
 * only when it is showing, and any exception from either call is swallowed.
 */
package com.android.szss.sswgapplication.common.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.szss.sswgapplication.R;

public class ProgressDialogUtil {

    private ProgressDialog mDialog = null;
    private Context mContext = null;

    private static final int DEFAULT_RESID = R.string.tip_loading;
    /**
     * Message string resource passed to createProgressDialog on first show; the one-argument
     * constructor sets it to DEFAULT_RESID.
     */
    private int resId = 0;

    public ProgressDialogUtil(Context context, int id) {
        mContext = context;
        this.resId = id;
    }

    public ProgressDialogUtil(Context context) {
        this(context, DEFAULT_RESID);
    }

    public void showProgressDialog() {
        try {
            if (checkDialog()) {
                // Reusing the existing dialog and skipping show when already visible keeps
                // repeated calls from stacking dialogs.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                createProgressDialog(resId);
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void closeProgressDialog() {
        try {
            if (checkDialog() && mDialog.isShowing()) {
                mDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    private void createProgressDialog(int resId) {
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage(mContext.getString(resId));
        mDialog.setIndeterminate(true);
        // The back key cannot dismiss it, so only closeProgressDialog hides it.
        mDialog.setCancelable(false);
    }

    private boolean checkDialog() {
        if (null != mDialog) {
            return true;
        } else {
            return false;
        }
    }
}
