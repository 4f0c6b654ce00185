/*
 * Hosts the profile tab: it fills a RecyclerView with six MineItem rows in a fixed order, routes
 * row and button taps to other screens or to a check-in request, and redraws the rows when certain
 * bus events arrive. The adapter is built in onActivityCreated and calls back into this fragment
 * through itemClick. Check-in is an asynchronous Retrofit call; on success it adds the returned
 * coin amount to three stored member values, sets the check-in status, redraws the list and posts
 * a bus event.
 */
package com.android.szss.sswgapplication.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.CheckInBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.mine.kingdommessage.KingdomMessageActivity;
import com.android.szss.sswgapplication.module.mine.mygrowth.MyGrowthActivity;
import com.android.szss.sswgapplication.module.mine.myprivilege.MyPrivilegeActivity;
import com.android.szss.sswgapplication.module.mine.setting.SettingActivity;
import com.android.szss.sswgapplication.module.mine.updatememberinfo.UpdateMemberInfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment implements MineAdapter.ItemOnClickListener {

    private MineAdapter mMineAdapter;

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideToolView();
        hideStatusBar();
        initRecyclerView();

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMineAdapter = new MineAdapter();
        // The listener is set before setAdapter and addData, so every holder the adapter creates
        // receives this fragment.
        mMineAdapter.setItemOnClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMineAdapter);

        // The order added here is the on-screen order: position 0 is the member-info row and the
        // five after it use the text-and-image layout.
        ArrayList<MineItem> list = new ArrayList<>();
        list.add(new MineItem(MineItem.ItemType.userInfo));
        list.add(new MineItem(MineItem.ItemType.myGrowth));
        list.add(new MineItem(MineItem.ItemType.myAdviser));
        list.add(new MineItem(MineItem.ItemType.myPrivilege));
        list.add(new MineItem(MineItem.ItemType.kingdomMessage));
        list.add(new MineItem(MineItem.ItemType.setting));
        mMineAdapter.addData(list);
    }

    @Override
    public void onEventMainThread(EventBusItem eventBusItem) {
        super.onEventMainThread(eventBusItem);
        if ("update_usericon".equals(eventBusItem.getEventName())) {
            if (mMineAdapter != null) {
                mMineAdapter.notifyDataSetChanged();
            }
        } else if ("read_letter".equals(eventBusItem.getEventName())) {
            // Lowers the stored unread-letter count by one per event with no lower bound, so 3
            // becomes 2 and 0 would become -1.
            MemberInfoUtil.saveLetterUnreadNumber(MemberInfoUtil.getLetterUnreadNumber() - 1);
            mMineAdapter.notifyDataSetChanged();
        } else if ("RefreshMemberInfo".equals(eventBusItem.getEventName())
                ||"eventname_cancel_order".equals(eventBusItem.getEventName())
                ||"update_nick".equals(eventBusItem.getEventName())) {
            // These three event names get the same response, a full redraw of the list.
            mMineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClick(View view, int position) {
        // Dispatch is by the clicked view's id: a text row looks up its item by position to choose
        // a screen, while the two member-info ids act directly.
        switch (view.getId()) {
            case R.id.mine_text_image_itemview:
                MineItem mine = mMineAdapter.getItem(position);
                if (mine.getType() == MineItem.ItemType.setting) {
                    //设置
                    SettingActivity.runActivity(getActivity());
                } else if (mine.getType() == MineItem.ItemType.kingdomMessage) {
                    // An analytics event is recorded before navigating; each row sends its own id,
                    // and the setting and adviser rows send none.
                    MobclickAgent.onEvent(mActivity, "click003");
                    KingdomMessageActivity.runActivity(getActivity());
                } else if (mine.getType() == MineItem.ItemType.myGrowth) {
                    MobclickAgent.onEvent(mActivity, "click005");
                    MyGrowthActivity.runActivity(getActivity());
                } else if (mine.getType() == MineItem.ItemType.myPrivilege) {
                    MobclickAgent.onEvent(mActivity, "click004");
                    MyPrivilegeActivity.runActivity(getActivity());
                } else if (mine.getType() == MineItem.ItemType.myAdviser) {
                    OrderAdviserActivity.runActivity(getActivity());
                }
                break;
            case R.id.mine_userinfo_itemview_usericon:
                UpdateMemberInfoActivity.runActivity(getActivity());
                break;
            case R.id.mine_userinfo_itemview_qiandao:
                checkInAction();
                break;
        }
    }

    public void checkInAction() {
        // enqueue returns at once, and the result arrives later in one of the two callbacks below.
        Call<CheckInBean> checkInBeanCall = SswgClient.getDownloadService().checkIn();
        checkInBeanCall.enqueue(new Callback<CheckInBean>() {
            @Override
            public void onResponse(Call<CheckInBean> call, Response<CheckInBean> response) {
                // Retrofit leaves the body null for non-success HTTP statuses, so those are shown
                // as a network error too.
                if (response == null || response.body() == null) {
                    ToastUtil.showNetworkErrorToast();
                } else {
                    CheckInBean checkInBean = response.body();
                    // Both the success flag and a code equal to SUCCESS_CODE are needed; otherwise
                    // the server's message is shown as a toast.
                    if (checkInBean.isSuccess() && SswgClient.SUCCESS_CODE.equals(checkInBean.getCode())) {
                        MobclickAgent.onEvent(mActivity, "click002");
                        DialogUtil.showQiandaoSuccessDialog(getContext(), checkInBean.getPineNutCoin());
                        // The same coin amount goes into three stored counters: with 10 coins
                        // returned, stored values of 100, 50 and 20 become 110, 60 and 30.
                        MemberInfoUtil.savePineNutcoin(MemberInfoUtil.getPineNutcoin() + checkInBean.getPineNutCoin());
                        MemberInfoUtil.saveGrowthValue(MemberInfoUtil.getGrowthValue() + checkInBean.getPineNutCoin());
                        MemberInfoUtil.saveSenateValue(MemberInfoUtil.getSenateValue() + checkInBean.getPineNutCoin());
                        //更新签到状态
                        MemberInfoUtil.saveCheckInStatus(1);
                        // The redraw comes after the stores are written, so the rows are rebuilt
                        // after the new values and status are saved; the bus event then tells
                        // other listeners.
                        mMineAdapter.notifyDataSetChanged();
                        EventBusUtil.postCheckInEvent();
                    } else {
                        ToastUtil.showShortToast(getContext(), checkInBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInBean> call, Throwable t) {
                // A transport failure gets the same toast as an empty response.
                ToastUtil.showNetworkErrorToast();
            }
        });
    }
}
