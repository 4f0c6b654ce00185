package com.android.szss.sswgapplication.common.okhttp.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.bean.AddAdviserBean;
import com.android.szss.sswgapplication.common.bean.AdviserOrderListBean;
import com.android.szss.sswgapplication.common.bean.CheckInBean;
import com.android.szss.sswgapplication.common.bean.CheckVersionBean;
import com.android.szss.sswgapplication.common.bean.GetAuthCodeBean;
import com.android.szss.sswgapplication.common.bean.LoginBean;
import com.android.szss.sswgapplication.common.bean.MemberQueryBean;
import com.android.szss.sswgapplication.common.bean.PrivilegeOrderBean;
import com.android.szss.sswgapplication.common.bean.UpdateMemberInfoBean;
import com.android.szss.sswgapplication.common.bean.UploadDeviceInfoBean;
import com.android.szss.sswgapplication.common.bean.UploadFileBean;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each action in common/okhttp/action through the real SswgClient to the backend replacement and back.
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
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        start.accept(value -> {
            result.set(value);
            done.set(true);
        });
        TestBackend.await(done::get);
        return result.get();
    }

    private static LoginBean login(String password) {
        return ActionsTest.<LoginBean>call(cb -> new LoginAction().login("13800000001", password, cb::accept));
    }

    private static MemberQueryBean query() {
        return ActionsTest.<MemberQueryBean>call(cb -> new MemberQueryAction().query(cb::accept));
    }

    @Test
    public void loginStoresTokenAndMemberCallsThenCarryBearer() {
        assertNull("a member call without a token is refused", query());
        LoginBean login = login("123456");
        assertTrue(login.isSuccess());
        assertEquals("200", login.getCode());
        assertEquals(login.getToken(), MemberInfoUtil.getToken());

        assertTrue(query().isSuccess());
        assertEquals("松果队长", MemberInfoUtil.getNickName());
        assertEquals("13800000001", MemberInfoUtil.getMobile());
        assertEquals(120, MemberInfoUtil.getPineNutcoin());
        assertEquals(1, MemberInfoUtil.getId());
        assertEquals("im_member_0001", MemberInfoUtil.getMemberImId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginBean login = login("000000");
        assertFalse(login.isSuccess());
        assertFalse("200".equals(login.getCode()));
        assertEquals("", MemberInfoUtil.getToken());
    }

    @Test
    public void updateChangesOnlyTheNick() {
        login("123456");
        HashMap<String, String> params = new HashMap<>();
        params.put(UpdateMemberInfoAction.KEY_KINGNICK, "新的昵称");
        UpdateMemberInfoBean update = ActionsTest.<UpdateMemberInfoBean>call(
                cb -> new UpdateMemberInfoAction().updateMemberInfo(params, cb::accept));
        assertTrue(update.isSuccess());
        query();
        assertEquals("新的昵称", MemberInfoUtil.getNickName());
        assertEquals("骑士", MemberInfoUtil.getOfficer());
    }

    @Test
    public void uploadedAvatarIsServedBack() throws Exception {
        login("123456");
        File file = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        UploadFileBean upload = ActionsTest.<UploadFileBean>call(
                cb -> new UploadAvatarAction().uploadAvatar(file.getPath(), cb::accept));
        assertTrue(upload.isSuccess());
        // A fresh replacement names its first saved file 1000-<name>, under the folder sent.
        URL url = new URL("http://127.0.0.1:" + mServer.getPort() + "/oss/files/headerImage/1000-" + file.getName());
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            assertArrayEquals(bytes, out.toByteArray());
        }
    }

    @Test
    public void checkInSucceedsOnceADay() {
        login("123456");
        CheckInBean first = ActionsTest.<CheckInBean>call(cb -> new CheckInAction().checkIn(cb::accept));
        assertTrue(first.isSuccess());
        assertEquals(5, first.getPineNutCoin());
        CheckInBean second = ActionsTest.<CheckInBean>call(cb -> new CheckInAction().checkIn(cb::accept));
        assertFalse(second.isSuccess());
        assertEquals("409", second.getCode());
        query();
        assertEquals(125, MemberInfoUtil.getPineNutcoin());
    }

    private static AdviserOrderListBean orders(int type) {
        return ActionsTest.<AdviserOrderListBean>call(cb -> new AdviserOrderListAction().getAdviserList(type, 1, cb::accept));
    }

    @Test
    public void ratedOrderLeavesTheWaitingList() {
        login("123456");
        assertEquals(2, orders(AdviserOrderListAction.TYPE_0).getData().size());
        assertEquals(1, orders(AdviserOrderListAction.TYPE_1).getData().size());

        Map<String, Object> params = new HashMap<>();
        params.put(AddAdviserAction.KEY_ORDERNO, "SO20190302002");
        params.put(AddAdviserAction.KEY_STOREID, "1003");
        params.put(AddAdviserAction.KEY_TYPE, AddAdviserAction.TYPE_0);
        for (String key : new String[]{AddAdviserAction.KEY_HEALTH, AddAdviserAction.KEY_ATMOSPHERE,
                AddAdviserAction.KEY_CASHIER, AddAdviserAction.KEY_SERVE, AddAdviserAction.KEY_PRODUCT}) {
            params.put(key, 5);
        }
        params.put(AddAdviserAction.KEY_RATECONTENT, "很好");
        params.put(AddAdviserAction.KEY_FINISH_STATUS, 1);
        AddAdviserBean add = ActionsTest.<AddAdviserBean>call(cb -> new AddAdviserAction().addAdviser(params, cb::accept));
        assertTrue(add.isSuccess());

        AdviserOrderListBean waiting = orders(AdviserOrderListAction.TYPE_0);
        assertEquals(1, waiting.getData().size());
        assertEquals("SO20190301001", waiting.getData().get(0).getOrderNo());
        assertEquals(2, orders(AdviserOrderListAction.TYPE_1).getData().size());
        AddAdviserBean again = ActionsTest.<AddAdviserBean>call(cb -> new AddAdviserAction().addAdviser(params, cb::accept));
        assertFalse(again.isSuccess());
    }

    @Test
    public void privilegesArePagedByType() {
        login("123456");
        PrivilegeOrderBean prizes = ActionsTest.<PrivilegeOrderBean>call(cb -> new PrivilegeQueryAction()
                .privilegeQuery(PrivilegeQueryAction.TYPE_PRIZE, 1, PrivilegeQueryAction.PAGE_SIZE, cb::accept));
        assertEquals(2, prizes.getData().size());
        assertEquals(0, prizes.getData().get(0).getType());
        PrivilegeOrderBean second = ActionsTest.<PrivilegeOrderBean>call(cb -> new PrivilegeQueryAction()
                .privilegeQuery(PrivilegeQueryAction.TYPE_EXCHANGE, 2, 1, cb::accept));
        assertEquals(1, second.getData().size());
        assertEquals("EX20190220002", second.getData().get(0).getOrderNo());
    }

    @Test
    public void callsBeforeLoginGoWithBasic() {
        GetAuthCodeBean code = ActionsTest.<GetAuthCodeBean>call(cb -> new GetAuthcodeAction()
                .getAuthCode("13900000009", GetAuthcodeAction.TYPE_REGISTER, cb::accept));
        assertTrue(code.isSuccess());
        assertNotNull(mServer.getVerCode("13900000009"));
        GetAuthCodeBean taken = ActionsTest.<GetAuthCodeBean>call(cb -> new GetAuthcodeAction()
                .getAuthCode("13800000001", GetAuthcodeAction.TYPE_REGISTER, cb::accept));
        assertFalse(taken.isSuccess());

        Map<String, Object> device = new HashMap<>();
        device.put(UploadDeviceInfoAction.KEY_DEVICEID, "device-1");
        device.put(UploadDeviceInfoAction.KEY_OSTYPE, UploadDeviceInfoAction.VALUE_OSTYPE);
        UploadDeviceInfoBean upload = ActionsTest.<UploadDeviceInfoBean>call(
                cb -> new UploadDeviceInfoAction().uploadDeviceInfoAction(device, cb::accept));
        assertTrue(upload.isSuccess());

        CheckVersionBean.VersionData older = version(1).getData();
        assertTrue(older.isUpdatable());
        assertFalse(older.isForceUpdate());
        assertEquals("1.1.0", older.getVersion());
        assertTrue(older.getUpdateAddress().startsWith("http://127.0.0.1:" + mServer.getPort() + "/"));
        assertFalse(version(2).getData().isUpdatable());
    }

    private static CheckVersionBean version(int versionCode) {
        return ActionsTest.<CheckVersionBean>call(cb -> new VersionAction().checkVersion("Android", versionCode, "test",
                new VersionAction.ActionCallBack() {
                    @Override
                    public void callBack(CheckVersionBean bean) {
                        cb.accept(bean);
                    }

                    @Override
                    public void onFailure() {
                        cb.accept(null);
                    }
                }));
    }
}
