/*
 * Shows one store's page, built from the StoreActivityPOJO passed in the intent, plus the store's
 * products fetched through HomeDownLoadService. onCreate reads the extras, wires the toolbar and
 * phone button, and sets up the grid list and the hidden ratings pager. It then asks for the
 * products; the reply arrives over EventBus, and showStore hands everything to FeedingAdapter in a
 * single call. The ratings layer and the store page share the toolbar title: onCheckRatingClick
 * puts the ratings title in and onBackPressed restores the store name before leaving. Banner taps
 * come back through the OnFeedingBannerItemClickListener methods.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.FeedingStoreBannerViewHolder;
import com.android.szss.sswgapplication.module.home.map.SswgPopupWindow;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;
import com.android.szss.sswgapplication.module.home.view.UniversalItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's feeding store (extra StoreActivityEntity): banner with rating, address and the
 * distance from the member's fix (Longitude, Latitude, HasLocationSuccess), the store's events,
 * new products and top-ten lists. The banner's rating link opens the ratings (all, store, goods
 * tabs); the phone button offers the store manager's number for the dialer.
 */
public class FeedingStoreActivity extends AppCompatActivity implements FeedingStoreBannerViewHolder.OnFeedingBannerItemClickListener {

    /**
     * Store data from the intent; it supplies the title, the manager's number, the map link, the
     * product request and the banner.
     */
    private StoreActivityPOJO mStoreActivityPOJO;
    /**
     * The member's position from the intent, passed to FeedingAdapter along with the store's own
     * coordinates; it defaults to 0, 0 and false when the extras are absent.
     */
    private double mLongitude;
    private double mLatitude;
    private boolean mHasLocationSuccess;

    private FeedingAdapter mFeedingAdapter;
    private View mEvaluationLayout;
    private ViewPager mEvaluationViewPager;
    private TextView[] mEvaluationTabs;
    /**
     * Kept in a field so that the dial callback can dismiss the popup that invoked it.
     */
    private SswgPopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeding_store);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Every later use of the store reads this object, so callers must pass
        // STORE_ACTIVITY_ENTITY.
        mStoreActivityPOJO = (StoreActivityPOJO) intent.getSerializableExtra(ConstantUtil.STORE_ACTIVITY_ENTITY);
        mLongitude = intent.getDoubleExtra(ConstantUtil.LONGITUDE, 0);
        mLatitude = intent.getDoubleExtra(ConstantUtil.LATITUDE, 0);
        mHasLocationSuccess = intent.getBooleanExtra(ConstantUtil.HAS_LOCATION_SUCCESS, false);

        ((TextView) findViewById(R.id.toolbar_title)).setText(mStoreActivityPOJO.getStoreName());
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the toolbar back button also closes the ratings
                // layer first when it is open.
                onBackPressed();
            }
        });
        findViewById(R.id.feeding_store_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhonePopup();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.feeding_store_recyclerview);
        // The layout manager comes first: FeedingAdapter installs its span lookup when attached.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        mFeedingAdapter = new FeedingAdapter(this, Utils.getScreenWidth(this), this);
        recyclerView.setAdapter(mFeedingAdapter);
        // 8dp is converted to pixels once, outside the decoration callback that runs for each
        // position.
        final int gap = Utils.dp2px(this, 8);
        // A gap under the banner and under every event row.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                Decoration decoration = new Decoration();
                // Position 0 and positions 2 through getStoreActivityListSize()+1 get the gap;
                // with 3 events that is 0, 2, 3 and 4, while position 1 and everything from 5 on
                // get none.
                if (position == 0 || (position > 1 && position < mFeedingAdapter.getStoreActivityListSize() + 2)) {
                    decoration.bottom = gap;
                }
                return decoration;
            }
        });

        initEvaluationLayout();

        // Long.parseLong throws NumberFormatException if the store id is not a whole number.
        HomeDownLoadService.getInstance().getStoreProductInfoFromSever(Long.parseLong(mStoreActivityPOJO.getStoreId()));
    }

    /**
     * The three rating lists as tabs; hidden until the banner's rating link is tapped, so the
     * lists load only then.
     */
    private void initEvaluationLayout() {
        mEvaluationLayout = findViewById(R.id.feeding_evaluation_layout);
        mEvaluationViewPager = findViewById(R.id.evaluation_viewpager);
        // The tab order matches the pager pages: tapping tab i shows page i.
        mEvaluationTabs = new TextView[]{findViewById(R.id.tv_all_evaluation),
                findViewById(R.id.tv_store_evaluation), findViewById(R.id.tv_goods_evaluation)};
        for (int i = 0; i < mEvaluationTabs.length; i++) {
            final int index = i;
            mEvaluationTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEvaluationViewPager.setCurrentItem(index);
                }
            });
        }
        // With a limit of 2, all three rating pages stay alive once created, so switching tabs
        // does not rebuild them.
        mEvaluationViewPager.setOffscreenPageLimit(2);
        mEvaluationViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than the store and goods constants gets the all-ratings list.
                switch (position) {
                    case ConstantUtil.EVALUATION_STORE:
                        return new StoreEvaluationFragment();
                    case ConstantUtil.EVALUATION_GOODS:
                        return new GoodsEvaluationFragment();
                    default:
                        return new AllEvaluationFragment();
                }
            }

            @Override
            public int getCount() {
                return mEvaluationTabs.length;
            }
        });
        // Keeps the tab highlight in step with swipes as well as with tab taps.
        mEvaluationViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Sets the first highlight by hand, because ViewPager does not call onPageSelected for its
        // starting page.
        selectTab(ConstantUtil.EVALUATION_ALL);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mEvaluationTabs.length; i++) {
            mEvaluationTabs[i].setSelected(i == position);
        }
    }

    private void showPhonePopup() {
        // A new popup is built on each tap and stored in mPopupWindow, so that the call callback
        // can close it before dialing.
        mPopupWindow = new SswgPopupWindow(this, mStoreActivityPOJO.getManagerMobile(), new SswgPopupWindow.OnPhoneCallListener() {
            @Override
            public void callPhone(View v) {
                mPopupWindow.dismiss();
                // ACTION_DIAL only fills in the number in the dialer; the member still places the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStoreActivityPOJO.getManagerMobile())));
            }
        });
        mPopupWindow.showAtLocation((View) findViewById(R.id.feeding_store_root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the store's place in a map app.
     */
    @Override
    public void onLocationClick(View view) {
        // Builds a geo URI from the store's latitude and longitude, with the encoded address as
        // the query, in the form geo:lat,lng?q=address.
        Uri uri = Uri.parse("geo:" + mStoreActivityPOJO.getLatitude() + "," + mStoreActivityPOJO.getLongitude()
                + "?q=" + Uri.encode(mStoreActivityPOJO.getAddress()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts only if some app can handle the geo URI; otherwise the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCheckRatingClick(View view) {
        // Only the visibility and the title change; the store list stays underneath.
        mEvaluationLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.feeding_store_evaluation_title);
    }

    @Override
    public void onBackPressed() {
        // Back closes the ratings layer first and restores the store name; only a second back
        // leaves the activity.
        if (mEvaluationLayout.getVisibility() == View.VISIBLE) {
            mEvaluationLayout.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.toolbar_title)).setText(mStoreActivityPOJO.getStoreName());
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
        switch (eventBusItem.getEventName()) {
            case "GetStoreProductInfoSuccess":
                StoreProductPOJO.DataBean data = eventBusItem.getStoreProductPOJO().getData();
                // All three product lists come from one reply and go into the adapter together
                // with the store's own data.
                showStore(data.getNewProducts(), data.getSaleTopProducts(), data.getScoreTopProducts());
                break;
            case "GetStoreProductInfoFailed":
                // The store itself is still shown, without products.
                ToastUtil.showNetworkErrorToast();
                showStore(null, null, null);
                break;
            default:
                break;
        }
    }

    private void showStore(List<StoreProductPOJO.DataBean.NewProductsBean> newProducts,
                           List<StoreProductPOJO.DataBean.SaleTopProductsBean> saleTopProducts,
                           List<StoreProductPOJO.DataBean.ScoreTopProductsBean> scoreTopProducts) {
        // FeedingAdapter counts every list without null checks.
        mFeedingAdapter.setAdapterData(mHasLocationSuccess, mStoreActivityPOJO.getStoreName(), mStoreActivityPOJO.getScore(),
                mStoreActivityPOJO.getAddress(), mLongitude, mLatitude, mStoreActivityPOJO.getLongitude(), mStoreActivityPOJO.getLatitude(),
                orEmpty(newProducts), orEmpty(saleTopProducts), orEmpty(scoreTopProducts), orEmpty(mStoreActivityPOJO.getData()));
    }

    /**
     * Returns a new empty list for null and the given list unchanged otherwise.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here, so a product reply that arrives after the activity is destroyed is
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
