/*
 * Runs the service tab: a fixed list of chat, phone and pick-up rows whose taps open an IM chat
 * with the store manager, the dialer, or EmptyActivity. It also watches the IM SDK's recent
 * contacts to keep a capped unread-message count in preferences. When that count changes it posts
 * an EventBus event, which it receives itself to redraw the list. The observer is registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.android.szss.sswgapplication.module.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.common.nim.SessionHelper;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.ServiceItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.base.EmptyActivity;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务Fragment
 */
public class ServiceFragment extends BaseFragment implements ServiceItemViewHolder.OnItemClickListener {

    private ServiceAdapter mServiceAdapter;


    /**
     * Takes no arguments; all state is built in onActivityCreated.
     */
    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showStatusBar();
        initToolBar(false, getString(R.string.title_service));
        initData();
        // Paired with registerMessageObservers(false) in onDestroy, so the SDK stops calling the
        // observer once the fragment is gone.
        registerMessageObservers(true);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mServiceAdapter = new ServiceAdapter();
        // Set before setAdapter because ServiceAdapter hands the listener to holders as they are
        // created.
        mServiceAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mServiceAdapter);

        // Row order here is the display order, and itemClick looks rows up by position to pick the
        // action.
        final List<ServiceItem> list = new ArrayList<>();
        list.add(new ServiceItem(ServiceItem.ItemType.chat));
        list.add(new ServiceItem(ServiceItem.ItemType.phone));
        list.add(new ServiceItem(ServiceItem.ItemType.pickUp));

        mServiceAdapter.addData(list);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 当前不在任何聊天会话中
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerMessageObservers(false);
    }

    @Override
    public void onEventMainThread(EventBusItem event) {
        // Posted by EventBusUtil.postUpdateMessageUnreadNumber from loginIM and from the observer
        // below. Every row is rebound after the stored unread count changes.
        if ("update_message_unread".equals(event.getEventName())) {
            // 更新服务的消息的个数
            mServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClick(View view, int position) {

        int id = view.getId();
        // Only taps reported for the whole row view act; other view ids do nothing.
        if (id == R.id.service_itemview) {
            ServiceItem serviceItem = mServiceAdapter.getItem(position);
            if (serviceItem.getType() == ServiceItem.ItemType.chat) {
                // 聊天
                MobclickAgent.onEvent(mActivity, "click008");
                loginIM();
            } else if (serviceItem.getType() == ServiceItem.ItemType.phone) {
                // 直接电话
                callMobile();
            } else if (serviceItem.getType() == ServiceItem.ItemType.pickUp) {
                // 自提
                EmptyActivity.runActivity(getActivity());
            }
        }
    }

    /**
     * 登陆IM，进入聊天界面
     */
    private void loginIM() {
        String imId = MemberInfoUtil.getMemberImId();
        String imToken = MemberInfoUtil.getMemberImToken();
        // Without both a stored IM id and token nothing happens, and the user gets no message.
        if (!Utils.isEmpty(imId) && !Utils.isEmpty(imToken)) {
            LoginInfo info = new LoginInfo(imId, imToken);
            NimUIKit.login(info, new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // Before the chat opens, the SDK's unread count and the stored
                    // "message_unread_number" are set to zero, and the change is broadcast, which
                    // also refreshes this fragment's list.
                    NIMClient.getService(MsgService.class).clearAllUnreadCount();
                    PrefsUtil.getInstance().edit().putInt("message_unread_number",0).apply();
                    EventBusUtil.postUpdateMessageUnreadNumber();
                    // Store data comes from a preferences cache under "StoreActivityEntityNew".
                    // With no cache or no manager IM id, login succeeds but no chat opens.
                    StoreActivityPOJO storeActivityPOJO = PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class);
                    if (storeActivityPOJO != null) {
                        if (!Utils.isEmpty(storeActivityPOJO.getManagerImId())) {
                            NimUIKit.startChatting(getContext(), storeActivityPOJO.getManagerImId(), SessionTypeEnum.P2P,
                                    SessionHelper.getMyP2pCustomization(), null);
                            // The title becomes "manager name(store name)" and is set only when
                            // both parts are present.
                            if (!Utils.isEmpty(storeActivityPOJO.getManagerName()) && !Utils.isEmpty(storeActivityPOJO.getStoreName())) {
                                NimUIKitImpl.setImTitle(storeActivityPOJO.getManagerName() + "(" + storeActivityPOJO.getStoreName() + ")");
                            }

                        }
                    }
                }

                @Override
                public void onFailed(int code) {
                    // Failures and exceptions show the same network-error toast, with no retry.
                    ToastUtil.showNetworkErrorToast();
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtil.showNetworkErrorToast();
                }
            });
        }
    }

    /**
     * 调起拨号界面，拨打店长电话
     */
    private void callMobile() {
        StoreActivityPOJO storeActivityPOJO = PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class);
        if (storeActivityPOJO != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // places the call. Nothing happens when no store data is cached.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeActivityPOJO.getManagerMobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 注册/反注册消息通知(主要是获取到最新的未读消息个数)
     */
    private void registerMessageObservers(boolean register) {
        // true adds the observer and false removes it. The same messageObserver instance is used
        // for both so that removal matches.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }


    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        private static final long serialVersionUID = -6291418638174635561L;

        @Override
        public void onEvent(List<RecentContact> messages) {
            // The time of each recent-contact change is recorded, even when no unread messages
            // remain.
            PrefsUtil.getInstance().edit().putLong("im_send_message_time", System.currentTimeMillis()).apply();
            int unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (unreadCount > 0) {
                final int maxUnReadCount = 99;
                // The count is capped at 99, so 150 unread is stored as 99. A total of zero writes
                // nothing, leaving the stored count as it was until loginIM resets it.
                unreadCount = Math.min(unreadCount, maxUnReadCount);
                PrefsUtil.getInstance().edit().putInt("message_unread_number",unreadCount).apply();
                EventBusUtil.postUpdateMessageUnreadNumber();
            }
        }
    };
}
