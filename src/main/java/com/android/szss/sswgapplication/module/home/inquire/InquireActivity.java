/*
 * Adds both list fragments to one container at creation and switches tabs by showing one and
 * hiding the other, marking the matching tab view as selected. A bind click sends the trimmed card
 * number to HomeDownLoadService. The reply comes back through EventBus, and on success the field
 * is cleared, the first tab is shown and its list is reloaded.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feeding-card inquiry: the cards with nothing spent (NoSpendingFragment) and the spent ones
 * (SpendingFragment) as two tabs, each paging its own list, and a field that binds a further card
 * to the member by its number (ConstantUtil.TYPE_BIND); a bound card joins the first tab.
 */
public class InquireActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i here pairs with mFragments[i]; showTab and onClick rely on the two arrays keeping
     * the same order.
     */
    private static final int[] TAB_IDS = {R.id.inquire_tab_no_spending, R.id.inquire_tab_spending};

    private final Fragment[] mFragments = {new NoSpendingFragment(), new SpendingFragment()};

    private EditText mBindCardNoEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.inquire_title);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.inquire_bind_btn).setOnClickListener(this);
        mBindCardNoEt = findViewById(R.id.inquire_bind_card_no);
        // The tab views share this listener; onClick treats any id it does not otherwise know as a
        // tab.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Both lists are added at once, so each loads its first page as the screen opens.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.inquire_container, fragment);
        }
        // Runs at once, so both fragments are added before showTab's show/hide transaction.
        transaction.commitNow();
        showTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        } else if (v.getId() == R.id.inquire_bind_btn) {
            // Trimmed first, so a field of only spaces counts as empty and sends nothing.
            String cardNo = mBindCardNoEt.getText().toString().trim();
            if (Utils.isEmpty(cardNo)) {
                ToastUtil.showShortToast(this, getString(R.string.inquire_bind_empty));
                return;
            }
            HomeDownLoadService.getInstance().pushTheCardBindingOrLostInfoToSever(cardNo, ConstantUtil.TYPE_BIND);
        } else {
            // Any id other than the first tab selects index 1.
            showTab(v.getId() == TAB_IDS[0] ? 0 : 1);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hidden fragments stay added, so each tab keeps its loaded list across switches.
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commitNow();
    }

    /**
     * Handles the bind replies only; the loss replies belong to GiftCardsRecordActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem event) {
        if (event.getType() != ConstantUtil.TYPE_BIND) {
            return;
        }
        switch (event.getEventName()) {
            case EventBusItem.EVENTKEY_BIND_OR_LOST_PUSH_SUCCESS:
                ToastUtil.showShortToast(this, getString(R.string.inquire_bind_success));
                // The field is cleared so the bound number is not sent again by a second tap.
                mBindCardNoEt.setText("");
                // The first tab is brought forward before the reload so the new card shows there;
                // the cast relies on mFragments[0] being a NoSpendingFragment.
                showTab(0);
                ((NoSpendingFragment) mFragments[0]).onRefresh();
                break;
            case EventBusItem.EVENTKEY_BIND_OR_LOST_PUSH_FAILED:
                ToastUtil.showShortToast(this, Utils.isEmpty(event.getErrorMessage())
                        ? getString(R.string.tip_network_failed) : event.getErrorMessage());
                break;
            default:
                break;
        }
    }
}
