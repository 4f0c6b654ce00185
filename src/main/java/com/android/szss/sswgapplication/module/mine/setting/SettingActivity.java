/*
 * Shows a two-row settings list, clear cache then sign out, and acts on the user's confirmations.
 * itemClick opens DialogUtil's dialog with the message and type of the tapped row. The answer
 * comes back as an EventBusItem on the main thread, which is why the screen is registered with
 * EventBus from onCreate to onDestroy. Clearing the cache refreshes the list. Signing out cancels
 * the member's push, clears the stored member info and restarts at LoginActivity in a fresh task.
 */
package com.android.szss.sswgapplication.module.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.umeng.UMengUtils;
import com.android.szss.sswgapplication.common.util.CacheUtil;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.viewholder.UpdateMemberInfoItemViewHolder;
import com.android.szss.sswgapplication.module.join.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings: clear the cache (the row shows its size) and sign out. Each row asks first through
 * DialogUtil's dialog, whose OK posts clear_cache or signout; this screen handles both.
 */
public class SettingActivity extends AppCompatActivity implements UpdateMemberInfoItemViewHolder.ItemClickListener {

    private SettingAdapter mSettingAdapter;

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.setting);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.activity_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSettingAdapter = new SettingAdapter();
        mSettingAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mSettingAdapter);
        // The order of these rows sets the positions that itemClick looks up.
        mSettingAdapter.addItem(new SettingItem(SettingItem.ItemType.clearCache));
        mSettingAdapter.addItem(new SettingItem(SettingItem.ItemType.signOut));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the finished activity subscribed and go on delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void itemClick(View view, int position) {
        // Any row that is not clearCache is taken as sign out, because only these two rows are
        // added.
        if (mSettingAdapter.getItem(position).getType() == SettingItem.ItemType.clearCache) {
            DialogUtil.showMinePageDialog(this, getString(R.string.clear_cache_dialogmessage), DialogUtil.TYPE_CLEAR_CACHE);
        } else {
            DialogUtil.showMinePageDialog(this, getString(R.string.signout_dialogmessage), DialogUtil.TYPE_SIGNOUT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
        if (EventBusItem.EVENTNAME_CLEAR_CACHE.equals(eventBusItem.getEventName())) {
            CacheUtil.clearAllCache(this);
            // The row reads the size again when it is bound.
            mSettingAdapter.notifyDataSetChanged();
        } else if (EventBusItem.EVENTNAME_SIGNOUT.equals(eventBusItem.getEventName())) {
            // The guid is fetched before MemberInfoUtil.clear runs.
            UMengUtils.cancelUMPush(MemberInfoUtil.getMemberGuid());
            MemberInfoUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, not only this
            // one, so pressing back on the login screen cannot return to a signed-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
