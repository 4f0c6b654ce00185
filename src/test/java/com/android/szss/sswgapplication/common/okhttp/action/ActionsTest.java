/*
 * Exercises GetAuthcodeAction against a BackendServer that is started fresh on a loopback port
 * before each test and stopped after it. Each asynchronous action goes through the call helper,
 * which holds the test thread until the callback has delivered a result. The test checks a number
 * the server accepts, for which it records a verification code, and a number it refuses.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.bean.GetAuthCodeBean;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The actions in common/okhttp/action that no screen test reaches, through the real SswgClient to
 * the backend replacement and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Starts a call and runs the main looper until its callback has run; returns what it got. */
    private static <T> T call(Consumer<Consumer<T>> start) {
        // The callback can run on a thread other than the test's, so the result and the flag are
        // atomic. The flag is kept apart from the result because a callback may deliver null.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        start.accept(value -> {
            result.set(value);
            done.set(true);
        });
        // await idles the main looper, so a callback posted there gets to run; it throws an
        // AssertionError after ten seconds.
        TestBackend.await(done::get);
        return result.get();
    }

    @Test
    public void callsBeforeLoginGoWithBasic() {
        // cb::accept adapts the helper's Consumer to the callback type that getAuthCode takes.
        GetAuthCodeBean code = ActionsTest.<GetAuthCodeBean>call(cb -> new GetAuthcodeAction()
                .getAuthCode("13900000009", GetAuthcodeAction.TYPE_REGISTER, cb::accept));
        assertTrue(code.isSuccess());
        // The server keeps the code it issued for each mobile number, so a non-null value shows
        // the request reached it with this number.
        assertNotNull(mServer.getVerCode("13900000009"));
        GetAuthCodeBean taken = ActionsTest.<GetAuthCodeBean>call(cb -> new GetAuthcodeAction()
                .getAuthCode("13800000001", GetAuthcodeAction.TYPE_REGISTER, cb::accept));
        // The same request for 13800000001, the number the other tests log in with, gets a failure
        // answer.
        assertFalse(taken.isSuccess());
    }
}
