/*
 * Runs the home screen, a pull-to-refresh grid that shows a broadcast banner, entry buttons,
 * store-activity cards and activity cards. On start it checks fine-location permission, builds the
 * adapter from cached store-activity and activity data held in preferences, takes a one-shot AMap
 * location fix, and then refreshes by asking HomeDownLoadService for store activity info using the
 * coordinates and storeId. Results come back as EventBus events in onEventMainThread, which update
 * the adapter, cache the payloads and call queryMemberInfo; that callback ends the refresh
 * spinner. Child screens started with request code 1001 send back result codes that trigger
 * another refresh.
 */
package com.android.szss.sswgapplication.module.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.MemberQueryBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.okhttp.action.MemberQueryAction;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.NetWorkUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.BannerViewHolder;
import com.android.szss.sswgapplication.module.base.BaseSwiperefreshFragment;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;
import com.android.szss.sswgapplication.module.home.adapter.HomeRecyclerViewAdapter;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;
import com.android.szss.sswgapplication.module.home.feedingstore.FeedingStoreActivity;
import com.android.szss.sswgapplication.module.home.inquire.InquireActivity;
import com.android.szss.sswgapplication.module.home.pojo.ActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;
import com.android.szss.sswgapplication.module.home.view.CustomRefreshLayout;
import com.android.szss.sswgapplication.module.home.view.MarqueeTextView;
import com.android.szss.sswgapplication.module.home.view.UniversalItemDecoration;
import com.umeng.analytics.MobclickAgent;


import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseSwiperefreshFragment implements BannerViewHolder.OnBannerViewClickListener , HomeRecyclerViewAdapter.OnHomeItemClickListener {

    private TextView mAreaSelectTv;
    private HomeRecyclerViewAdapter mHomeRecyclerViewAdapter;
    /**
     * Last known longitude; it keeps the Java default of 0.0 until a fix or a result sets it, and
     * it is sent with every refresh and to the feeding store screen.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * True only after a fix with both coordinates non-zero, or after result code 5 supplied
     * coordinates; this decides whether code 5 may overwrite the coordinates.
     */
    private boolean locationSuccess;
    /**
     * Selected store id, set from a store picked in SelectAreaActivity or from a store-activity
     * event; it is sent with each refresh and put into the web page query strings.
     */
    private String storeId;
    private MarqueeTextView mTextView;
    /**
     * Request code matched in onRequestPermissionsResult so that only this fragment's location
     * request is handled there.
     */
    private final static int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Created on first use in getTheLocation and reused, then released and cleared in onDestroy so
     * that a later call would build a new one.
     */
    private AMapLocationClient locationClientSingle = null;
    private MemberQueryAction mMemberQueryAction;
    private CustomRefreshLayout mSwipeRefreshLayout;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.swiperefresh_recycleview;
    }

    @Override
    public void initRootView() {
        // Views must be looked up before initTitleData runs, because it writes to mTextView and
        // the permission path it starts uses mRecyclerView and mAreaSelectTv.
        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        mAreaSelectTv = rootView.findViewById(R.id.tv_select_area);
        mRecyclerView = rootView.findViewById(R.id.swiperefreshlayout_recyclerview);
        mTextView = rootView.findViewById(R.id.tv_kingdom_broadcast);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The fragment is its own refresh listener, so a swipe calls onRefresh directly.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initTitleData();
    }

    @Override
    public void loadData() {

    }

    /**
     * Creates the member query action before any event can call queryMemberInfo. It shows the
     * cached broadcast text, or the default welcome text when none is cached, and then starts the
     * permission check that builds the adapter and fetches the location.
     */
    private void initTitleData() {
        mMemberQueryAction = new MemberQueryAction();
        if (TextUtils.isEmpty(PrefsUtil.getStringContentPreferences(mActivity, "KingDomContent")))
            mTextView.setText(getResources().getString(R.string.welcome_to_songshu_kingdom_txt));
        else
            mTextView.setText(PrefsUtil.getStringContentPreferences(mActivity, "KingDomContent"));

        checkThePermissions();
    }

    private void initAdapter() {
        // Six spans per row; the adapter decides how many spans each item takes.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mHomeRecyclerViewAdapter = new HomeRecyclerViewAdapter(getActivity(), Utils.getScreenWidth(getActivity()), Data.getInstance()
                .getSaleEntityList(), this, this);
        // Store-activity and activity data cached by earlier successful events are restored, so
        // cards appear before the network answers.
        StoreActivityPOJO storeActivityPOJO = PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class);
        ActivityPOJO activityPOJO = PrefsUtil.readObject(mActivity, "ActivityEntityNew", ActivityPOJO.class);
        if (storeActivityPOJO != null) {
            // The adapter is marked as updated whenever a cache exists.
            mHomeRecyclerViewAdapter.setDataUpdated(true);
            mHomeRecyclerViewAdapter.setStoreActivityDataListData(storeActivityPOJO.getData());
        }
        if (activityPOJO != null) {
            mHomeRecyclerViewAdapter.setDataUpdated(true);
            mHomeRecyclerViewAdapter.setNewData(activityPOJO.getData());
        }
        mRecyclerView.setAdapter(mHomeRecyclerViewAdapter);
        // Offsets depend on position only. Position 2 gets a left gap of 15, position 4 a right
        // gap of 15, position 5 top and bottom gaps of 40, and every later position a bottom gap
        // of 40. All items use the same gray colour.
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                if (position == 2) {
                    decoration.left = 15;
                } else if (position == 4) {
                    decoration.right = 15;
                } else if (position == 5) {
                    decoration.top = 40;
                    decoration.bottom = 40;
                } else if (position > 5) {
                    decoration.bottom = 40;
                }
                decoration.decorationColor = getResources().getColor(R.color.gray_efefef);
                return decoration;
            }
        });
        mAreaSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, SelectAreaActivity.class);
                // Uses request code 1001 so that a picked store comes back through the
                // RESULT_STORE_SELECTED branch of onActivityResult.
                startActivityForResult(mIntent, 1001);
                mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    /**
     * On Android M and above without the permission, the adapter and location work wait for
     * onRequestPermissionsResult. Otherwise both run at once, in a different order per branch.
     * Both calls return before the asynchronous location callback can fire.
     */
    private void checkThePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                getTheLocation();
                initAdapter();
            }
        } else {
            initAdapter();
            getTheLocation();
        }
    }

    /**
     * Refreshes only when a network is available; otherwise it shows a toast and the spinner is
     * never started.
     */
    private void GetDataFromSever() {
        if (NetWorkUtil.haveAvailableNetWork(mActivity)) {
            autoLoadData();
        } else {
            ConstantUtil.showToast(mActivity, getResources().getString(R.string.network_no_connection_err));
        }
    }

    public void autoLoadData() {
        // Posted to the layout's message queue so that setRefreshing runs after the view is laid
        // out. The spinner is shown first, then onRefresh starts the request.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }
    /**
     * Called from the member query callback; the isRefreshing check makes repeated calls harmless.
     */
    public void stopCustomRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    private void getTheLocation() {
        if (locationClientSingle == null) {
            locationClientSingle = new AMapLocationClient(mActivity);
        }
        // Options are rebuilt on every call. They ask for a single fix with address data, and the
        // cache is disabled so that a stale position is not returned.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setOnceLocation(true);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(locationClientOption);
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }



    /**
     * Called after each location callback and again after the member query.
     */
    void stopSingleLocation() {
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
        }
    }
    /**
     * Handles the single fix. A null location shows a failure toast. A zero in either coordinate,
     * for example longitude 0 with latitude 31.2, counts as failure: "0" is stored only for
     * coordinates with no earlier saved value, so earlier good values stay. A full fix stores both
     * coordinates. Every case then stops location and fetches data.
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                ConstantUtil.showToast(mActivity, getResources().getString(R.string.locate_failure_txt));
            } else {
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
                if (mLongitude == 0 || mLatitude == 0) {
                    locationSuccess = false;
                    ConstantUtil.showToast(mActivity, getString(R.string.open_location_info_txt));
                        if (TextUtils.isEmpty(PrefsUtil.getStringContentPreferences(mActivity, "Latitude"))) {
                            PrefsUtil.setStringContentPreferences(mActivity, "Latitude", "0");
                        }
                        if (TextUtils.isEmpty(PrefsUtil.getStringContentPreferences(mActivity, "Longitude"))) {
                            PrefsUtil.setStringContentPreferences(mActivity, "Longitude", "0");
                        }

                } else {
                    locationSuccess = true;
                    PrefsUtil.setStringContentPreferences(mActivity, "Latitude", String.valueOf(mLatitude));
                    PrefsUtil.setStringContentPreferences(mActivity, "Longitude", String.valueOf(mLongitude));
                }
            }
            stopSingleLocation();
            GetDataFromSever();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the native location client when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    @Override
    public void onClickDaShangBtn(View view) {
        // Logs an analytics event before opening the reward screen with request code 1001, whose
        // result codes lead to refreshes.
        MobclickAgent.onEvent(mActivity, "click014");
        Intent mIntent = new Intent(mActivity, GiveRewardActivity.class);
        startActivityForResult(mIntent, 1001);
        mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClickGetBtn(View view) {
        ConstantUtil.goInToIntent(mActivity, SongZiRecordsActivity.class, null, null);
    }

    @Override
    public void onClickChaXunBtn(View view) {
        // This button and the BanLi button log the same analytics event id.
        MobclickAgent.onEvent(mActivity, "click015");
        ConstantUtil.goInToIntent(mActivity, InquireActivity.class, null, null);
    }
    @Override
    public void onClickBanLiBtn(View view) {
        MobclickAgent.onEvent(mActivity, "click015");
        Intent mIntent = new Intent(mActivity, TransactionActivity.class);
        startActivityForResult(mIntent, 1001);
        mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Positions 2, 3 and 4 open web pages whose query carries the member token, storeId and rank
     * id. Position 5 opens the feeding store while the store-activity list is non-empty. Any other
     * position opens an activity card's platform URL.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == 2) {
            String url = "https://app-host.example/king/app/Choujiang.html" + "?tocken=" + MemberInfoUtil.getToken() + "&url=/&storeId=" + storeId + "&memberRankId=" + MemberInfoUtil.getRankid();
            Intent mIntent = new Intent(mActivity, CommonWebViewActivity.class);
            mIntent.putExtra("ItemUrl", url);
            mIntent.putExtra("ItemTitle", getResources().getString(R.string.exclusive_tesco_txt));
            // Positions 2 and 3 open the in-app web view with request code 1001, while position 4
            // goes through ConstantUtil.goInToWebIntent.
            startActivityForResult(mIntent, 1001);
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            MobclickAgent.onEvent(mActivity, "click013");
        } else if (position == 3) {
            String url = "https://app-host.example/king/app/Pinenut_buy.html" + "?tocken=" + MemberInfoUtil.getToken() + "&url=/&storeId=" + storeId + "&memberRankId=" + MemberInfoUtil.getRankid();
            Intent mIntent = new Intent(mActivity, CommonWebViewActivity.class);
            mIntent.putExtra("ItemUrl", url);
            mIntent.putExtra("ItemTitle", getResources().getString(R.string.pine_nut_buy_txt));
            startActivityForResult(mIntent, 1001);
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            MobclickAgent.onEvent(mActivity, "click012");
        } else if (position == 4) {
            String url = "https://app-host.example/king/app/Identity_buy.html" + "?tocken=" + MemberInfoUtil.getToken() + "&url=/&storeId=" + storeId + "&memberRankId=" + MemberInfoUtil.getRankid();
            ConstantUtil.goInToWebIntent(mActivity, url, getResources().getString(R.string.identity_card_buy_txt));
            MobclickAgent.onEvent(mActivity, "click011");
        //跳转到饲料店
        } else if (position >= 5 && position <  Math.min(1, mHomeRecyclerViewAdapter.getStoreActivityDataList().size()) + 5) {
            Intent goToFeedingIntent = new Intent(mActivity, FeedingStoreActivity.class);
            // The feeding screen receives the cached store-activity POJO rather than the adapter's
            // list, plus the coordinates and whether the fix succeeded.
            goToFeedingIntent.putExtra("StoreActivityEntity", PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class));
            goToFeedingIntent.putExtra("Longitude", mLongitude);
            goToFeedingIntent.putExtra("Latitude", mLatitude);
            goToFeedingIntent.putExtra("HasLocationSuccess", locationSuccess);
            startActivityForResult(goToFeedingIntent, 1001);
            mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            MobclickAgent.onEvent(mActivity, "click010");
        }
        //跳转活动页
        else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Maps the grid position to an activity index by skipping the five leading items and
            // the optional store card. With one store card, position 7 maps to index 1; with none,
            // it maps to index 2. The URL opens in whatever handles ACTION_VIEW.
            Uri content_url = Uri.parse(mHomeRecyclerViewAdapter.getActivityListData().get(position - 5 - Math.min(1, mHomeRecyclerViewAdapter.getStoreActivityDataList().size())).getPlatformUrl());
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Only request code 1001 is acted on. Each branch calls onRefresh directly, so no spinner is
     * shown for these refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectAreaActivity.RESULT_STORE_SELECTED) {
            switch (requestCode) {
                case 1001:
                    // The store entity is read from the result twice, once for the label and once
                    // for the id, before refreshing with the new storeId.
                    mAreaSelectTv.setText(((StoreEntity) data.getSerializableExtra("SelectStoreInfo")).getStoreName());
                    storeId = ((StoreEntity) data.getSerializableExtra("SelectStoreInfo")).getId();
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
        else if (resultCode == 3) {
            switch (requestCode) {
                case 1001:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
        else if (resultCode == 4) {
            switch (requestCode) {
                case 1001:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
        else if (resultCode == 5) {
            switch (requestCode) {
                case 1001:
                    // Result code 5 supplies coordinates only when the fragment's own fix failed;
                    // -0.0 is used when an extra is absent. The fragment then treats location as
                    // succeeded, so later code-5 results are ignored.
                    if (!locationSuccess) {
                        mLatitude = data.getDoubleExtra("Latitude", -0.0);
                        mLongitude = data.getDoubleExtra("Longitude", -0.0);
                        locationSuccess = true;
                        onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
        else if (resultCode == 6) {
            switch (requestCode) {
                case 1001:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // When granted, the fix starts before the adapter is built; when denied, the adapter
            // is built and data is fetched at once with the default coordinates.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getTheLocation();
                initAdapter();
            } else {
                initAdapter();
                locationSuccess = false;
                GetDataFromSever();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onEventMainThread(final EventBusItem eventBusItem) {
        // Events that arrive while the host activity is finishing or destroyed are dropped, so
        // views and preferences are not touched.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            switch (eventBusItem.getEventName()) {
                case "GetKingDomSuccess":
                    // New broadcast text is shown and cached. Null data shows the default text but
                    // leaves any cached text for later use.
                    if (eventBusItem.getNotePOJO().getData() != null) {
                        mTextView.setText(eventBusItem.getNotePOJO().getData().getContent());
                        PrefsUtil.setStringContentPreferences(mActivity, "KingDomContent", eventBusItem.getNotePOJO().getData().getContent());
                    } else {
                        mTextView.setText(getResources().getString(R.string.welcome_to_songshu_kingdom_txt));
                    }
                    break;
                case "GetKingDomFailed":
                    if (TextUtils.isEmpty(PrefsUtil.getStringContentPreferences(mActivity, "KingDomContent")))
                        mTextView.setText(getResources().getString(R.string.welcome_to_songshu_kingdom_txt));
                    else
                        mTextView.setText(PrefsUtil.getStringContentPreferences(mActivity, "KingDomContent"));
                    break;
                case "update_usericon":
                    if (mHomeRecyclerViewAdapter != null) mHomeRecyclerViewAdapter.notifyDataSetChanged();
                    break;

                // The activity payload is cached only when its data is non-null, but both success
                // and failure mark the adapter updated and run the member query, which is what
                // stops the spinner.
                case "GetActivityInfoSuccess":
                    if (eventBusItem.getActivityPOJO().getData() != null) {
                        mHomeRecyclerViewAdapter.setNewData(eventBusItem.getActivityPOJO().getData());
                        PrefsUtil.saveObject(mActivity, "ActivityEntityNew", eventBusItem.getActivityPOJO());
                    }
                    mHomeRecyclerViewAdapter.setDataUpdated(true);
                    queryMemberInfo();
                    break;

                case "GetActivityInfoFailed":
                    mHomeRecyclerViewAdapter.setDataUpdated(true);
                    queryMemberInfo();
                    break;

                // The cards and the cache change only with non-null data, yet storeId and the
                // store label are always taken from the payload.
                case "GetStoreActivityInfoSuccess":
                    if (eventBusItem.getStoreActivityPOJO().getData() != null) {
                        mHomeRecyclerViewAdapter.setStoreActivityDataListData(eventBusItem.getStoreActivityPOJO().getData());
                        PrefsUtil.saveObject(mActivity, "StoreActivityEntityNew", eventBusItem.getStoreActivityPOJO());
                    }
                    storeId = eventBusItem.getStoreActivityPOJO().getStoreId();
                    mAreaSelectTv.setText(eventBusItem.getStoreActivityPOJO().getStoreName());
                    break;
                case "GetStoreActivityInfoFailed":
                    ToastUtil.showNetworkErrorToast();
                    break;
                case "check_in":
                    mHomeRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case "eventname_cancel_order":
                case "update_nick":
                    if (mHomeRecyclerViewAdapter != null) mHomeRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                // Refreshes without the spinner, like the onActivityResult paths.
                case "adviser_success":
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the current coordinates and storeId to the download service; results return through
     * onEventMainThread.
     */
    @Override
    public void onRefresh() {
        HomeDownLoadService.getInstance().getStoreActivityInfoFromSever(mLongitude, mLatitude, storeId);
    }

    public void queryMemberInfo() {
        // The callback runs whether or not the query returned data. It redraws the grid, ends the
        // spinner, stops location, and posts RefreshMemberInfo only when a bean came back.
        mMemberQueryAction.query(new MemberQueryAction.ActionCallBack() {
            @Override
            public void callBack(MemberQueryBean memberQueryBean) {
                mHomeRecyclerViewAdapter.notifyDataSetChanged();
                stopCustomRefreshing();
                stopSingleLocation();
                if (memberQueryBean != null) {
                    EventBus.getDefault().post(new EventBusItem("RefreshMemberInfo"));
                }
            }
        });
    }
}
