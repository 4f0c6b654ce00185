package com.android.szss.sswgapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.bean.LoginBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.LoginAction;
import com.android.szss.sswgapplication.common.okhttp.action.MemberQueryAction;

import java.util.function.BooleanSupplier;

/**
 * Test support: a fresh backend replacement on a free loopback port for each test, with the app's
 * client pointed at it, and a wait that runs the main looper until answers have arrived.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(SswgClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /**
     * Signs a member in through LoginAction and loads it through MemberQueryAction; returns the
     * login's answer.
     */
    public static LoginBean login(String mobile, String password) {
        LoginBean[] answer = {null};
        boolean[] loaded = {false};
        new LoginAction().login(mobile, password, loginBean -> {
            answer[0] = loginBean;
            new MemberQueryAction().query(memberQueryBean -> loaded[0] = true);
        });
        await(() -> loaded[0]);
        return answer[0];
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
