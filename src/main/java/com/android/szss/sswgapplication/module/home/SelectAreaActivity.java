package com.android.szss.sswgapplication.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.module.home.adapter.SelectLeftAdapter;
import com.android.szss.sswgapplication.module.home.adapter.SelectRightAdapter;
import com.android.szss.sswgapplication.module.home.pojo.ZonePOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Area and store choice: the zones on the left, the chosen zone's cities and their stores on the
 * right. Choosing a store returns it to the home screen under SelectStoreInfo with result code 2.
 */
public class SelectAreaActivity extends AppCompatActivity implements SelectRightAdapter.OnStoreItemClickListener {

    /** The result code HomeFragment reads as "a store was chosen". */
    public static final int RESULT_STORE_SELECTED = 2;

    private SelectLeftAdapter mLeftAdapter;
    private SelectRightAdapter mRightAdapter;
    private List<ZonePOJO.DataBean> mZoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.select_area_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView leftList = findViewById(R.id.select_area_left_list);
        mLeftAdapter = new SelectLeftAdapter(this);
        leftList.setAdapter(mLeftAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showZone(position);
            }
        });

        RecyclerView rightList = findViewById(R.id.select_area_right_list);
        // The layout manager comes first: the adapter installs its span lookup when attached.
        rightList.setLayoutManager(new GridLayoutManager(this, 6));
        mRightAdapter = new SelectRightAdapter(this, this);
        rightList.setAdapter(mRightAdapter);

        HomeDownLoadService.getInstance().getAllStoreListFromSever();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the zone at position on the left and lists its cities and stores on the right.
     */
    private void showZone(int position) {
        mLeftAdapter.setSelectedPosition(position);
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.setAdapterData(HomeDownLoadService.getInstance().getStoreEntityList(mZoneList, position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
        switch (eventBusItem.getEventName()) {
            case "GetZoneListSuccess":
                mZoneList = eventBusItem.getZonePOJO().getData();
                mLeftAdapter.setAdapterData(mZoneList);
                if (mZoneList != null && !mZoneList.isEmpty()) {
                    showZone(0);
                }
                break;
            case "GetZoneListFailed":
                ToastUtil.showNetworkErrorToast();
                break;
            default:
                break;
        }
    }

    /**
     * position counts the city header rows too, so it indexes the whole right-hand list.
     */
    @Override
    public void onItemClick(View view, int position) {
        mRightAdapter.setPosition(position);
        mRightAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putExtra(ConstantUtil.SELECT_STORE_INFO, mRightAdapter.getItem(position));
        setResult(RESULT_STORE_SELECTED, data);
        finish();
    }
}
