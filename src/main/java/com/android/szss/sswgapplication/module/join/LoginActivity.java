/*
 * Chooses between a stored session and a fresh sign-in. onCreate opens the main screen at once
 * when a token is stored and otherwise shows the form. login sends the mobile and password; only
 * on an accepted reply does it query the member, then register push under the member's guid and
 * open the main screen. The two network calls are chained, so the member query never runs before a
 * successful login.
 */
package com.android.szss.sswgapplication.module.join;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.LoginBean;
import com.android.szss.sswgapplication.common.bean.MemberQueryBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.LoginAction;
import com.android.szss.sswgapplication.common.okhttp.action.MemberQueryAction;
import com.android.szss.sswgapplication.common.umeng.UMengUtils;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;

/**
 * The launcher: opens the main screen when a member token is stored, else asks for the mobile and
 * password, signs in, loads the member and registers push for them before opening it.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mMobileEdit;

    private EditText mPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means a signed-in member never sees the form.
        if (!Utils.isEmpty(MemberInfoUtil.getToken())) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        mMobileEdit = findViewById(R.id.login_mobile);
        mPasswordEdit = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The mobile is trimmed, but the password is sent as typed, spaces included.
        String mobile = mMobileEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString();
        if (Utils.isEmpty(mobile) || Utils.isEmpty(password)) {
            ToastUtil.showShortToast(this, getString(R.string.login_empty_field));
            return;
        }
        new LoginAction().login(mobile, password, new LoginAction.ActionCallBack() {
            @Override
            public void callBack(LoginBean loginBean) {
                // A missing reply, a failed flag or a code other than SUCCESS_CODE all show the
                // same mobile/password error.
                if (loginBean == null || !loginBean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(loginBean.getCode())) {
                    ToastUtil.showMobilePasswordErrorToast();
                    return;
                }
                new MemberQueryAction().query(new MemberQueryAction.ActionCallBack() {
                    @Override
                    public void callBack(MemberQueryBean memberQueryBean) {
                        // A null member reply leaves the user on this screen with no message and
                        // no push registration.
                        if (memberQueryBean != null) {
                            UMengUtils.registerUMPush(MemberInfoUtil.getMemberGuid());
                            openMain();
                        }
                    }
                });
            }
        });
    }

    private void openMain() {
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
