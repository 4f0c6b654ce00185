/*
 * Reads the order from the intent, fetches its rating form and turns it into one flat list of
 * title models and part beans for OrderAdviserDetailAdapter. The adapter reports each tap through
 * itemClick with the clicked view and a position. A commit tap builds a parameter map for the
 * part's type and sends it with AddAdviserAction. On success onRated marks the part rated, rebinds
 * its row and posts the event. Photo taps open the picker, whose result arrives in
 * onActivityResult and is uploaded. The returned URLs go into the shop bean that the list also
 * holds, so rebinding its row shows them.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.AddAdviserBean;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.bean.UploadFilesBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.common.model.AdviserDetailTitleModel;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.AddAdviserAction;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.module.growth.adviser.bean.AdviserShopAssistantBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.GoodsAdviserBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.OrderAdviserBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.ShopAdviserBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rates one order: loads its rating form (rate/wait) and lists the shop part (with photos), each
 * good and the shop assistant, each with its own commit button. A rated part is sent with
 * AddAdviserAction and "adviser_success" is posted; once no part is left the screen closes.
 */
public class OrderAdviserDetailActivity extends AppCompatActivity implements OrderAdviserDetailAdapter.OnItemClickListener {

    /**
     * The order travels as a Serializable extra, so the activity reads it back with
     * getSerializableExtra.
     */
    private static final String EXTRA_ORDER = "OrderBean";
    /**
     * The shop part takes at most this many photos (its add button shows below it).
     */
    private static final int MAX_IMAGES = 5;
    /**
     * Folder name sent along with uploadFiles; KEY_FILE is the form field name that each photo
     * part uses.
     */
    private static final String FOLDER_VALUE = "adviserImage";
    private static final String KEY_FILE = "file";

    private OrderBean mOrderBean;
    private RecyclerView mRecyclerView;
    private OrderAdviserDetailAdapter mAdapter;
    /**
     * Set by showOrder. It is the same object that sits in the adapter list, so changing its image
     * URLs and then using indexOf to rebind its row shows the change.
     */
    private ShopAdviserBean mShopAdviserBean;

    public static void runActivity(Activity activity, OrderBean orderBean) {
        Intent intent = new Intent(activity, OrderAdviserDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, orderBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_adviser_detail);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.order_adviser_detail_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast relies on runActivity having stored an OrderBean under EXTRA_ORDER.
        mOrderBean = (OrderBean) getIntent().getSerializableExtra(EXTRA_ORDER);
        mRecyclerView = findViewById(R.id.order_adviser_detail_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A changed row is rebound in its own holder, so stars and text not sent yet stay (a change
        // animation would bind a fresh holder).
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new OrderAdviserDetailAdapter();
        // Before setAdapter: the holders take the listener when they are created.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // No loading or no-data row here: this adapter binds every row it does not know as the
        // shop-assistant part.
        loadOrder();
    }

    private void loadOrder() {
        SswgClient.getDownloadService()
                .getOrderAdvierInfo(Integer.parseInt(mOrderBean.getStoreId()), mOrderBean.getOrderNo())
                .enqueue(new Callback<OrderAdviserBean>() {
                    @Override
                    public void onResponse(Call<OrderAdviserBean> call, Response<OrderAdviserBean> response) {
                        OrderAdviserBean bean = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                        // gets the same toast as a network failure.
                        if (bean == null) {
                            onFailure(call, null);
                        } else if (!bean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(bean.getCode())) {
                            // On a refused request only the backend's message shows, and the list
                            // stays empty.
                            ToastUtil.showShortToast(OrderAdviserDetailActivity.this, bean.getMessage());
                        } else {
                            showOrder(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderAdviserBean> call, Throwable t) {
                        ToastUtil.showNetworkErrorToast();
                    }
                });
    }

    /**
     * Title rows head the shop part, the goods and the shop assistant (shown only when the order
     * has one to choose).
     */
    private void showOrder(OrderAdviserBean.DataBean data) {
        List<Object> list = new ArrayList<>();
        mShopAdviserBean = data.getShop();
        list.add(new AdviserDetailTitleModel(getString(R.string.adviser_shop_title)));
        list.add(mShopAdviserBean);
        // The goods title is added only when there are goods, so there is never an empty heading.
        if (data.getGoods() != null && !data.getGoods().isEmpty()) {
            list.add(new AdviserDetailTitleModel(getString(R.string.adviser_goods_title)));
            list.addAll(data.getGoods());
        }
        AdviserShopAssistantBean assistant = data.getShopAssistant();
        // An assistant block with no one to choose is left out together with its title.
        if (assistant != null && !assistant.getShopAssistantList().isEmpty()) {
            list.add(new AdviserDetailTitleModel(getString(R.string.adviser_shopassistant_title)));
            list.add(assistant);
        }
        // The list is empty before this call, so the list passed in becomes the whole adapter
        // content in one notify.
        mAdapter.addData(list);
    }

    @Override
    public void itemClick(View view, int position) {
        int id = view.getId();
        // The three commit buttons share one path; their position is the adapter position of the
        // part row, so getItem returns that part's bean.
        if (id == R.id.advisershop_itemview_commitbutton || id == R.id.advisergoods_itemview_commitbutton
                || id == R.id.adviser_shopassistant_itemview_commitbutton) {
            commit(mAdapter.getItem(position));
        } else if (id == R.id.adviser_shopassistant_itemview_addadviser) {
            // Opens the assistant list, as tapping the name does, so one can be chosen.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            // The holder is null when the row is off screen; then the tap changes nothing.
            if (holder != null) {
                holder.itemView.findViewById(R.id.adviser_shopassistant_itemview_recyclerview).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.addimage_button_item) {
            // Positions inside the photo grid: only the shop part has one.
            DialogUtil.showChooseImageDialog(this, MAX_IMAGES - mShopAdviserBean.getImageUrls().size());
        } else if (id == R.id.addimage_item_close) {
            // Here position is an index into the photo list. For example, closing the second of
            // three photos removes index 1.
            mShopAdviserBean.getImageUrls().remove(position);
            // Rebinding the row that holds the shop bean redraws its photo grid without the
            // removed photo.
            mAdapter.notifyItemChanged(mAdapter.getDataList().indexOf(mShopAdviserBean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with data are used; any other request or result code is ignored.
        if (requestCode == DialogUtil.REQUEST_CODE_GELLRY_CAMERA && resultCode == ImagePicker.RESULT_CODE_ITEMS
                && data != null) {
            // The extra comes back as a Serializable, so the cast to the list type is unchecked.
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                uploadImages(items);
            }
        }
    }

    /**
     * Sends the chosen photos with uploadFiles; the URLs that come back join the shop part.
     */
    private void uploadImages(List<ImageItem> items) {
        // One multipart part per chosen file, all under the same field name, each carrying the
        // file's own name.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (ImageItem item : items) {
            File file = new File(item.path);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData(KEY_FILE, file.getName(), body));
        }
        SswgClient.getDownloadService().uploadFiles(FOLDER_VALUE, parts).enqueue(new Callback<UploadFilesBean>() {
            @Override
            public void onResponse(Call<UploadFilesBean> call, Response<UploadFilesBean> response) {
                UploadFilesBean bean = response.body();
                // A missing body, a failed result or missing data all show the network error
                // toast, and no URL is added.
                if (bean == null || !bean.isSuccess() || bean.getData() == null) {
                    onFailure(call, null);
                    return;
                }
                // For example, with 2 photos in place and 3 uploaded, the shop part then holds 5;
                // the picker allowed only MAX_IMAGES minus those already there.
                mShopAdviserBean.getImageUrls().addAll(bean.getData());
                mAdapter.notifyItemChanged(mAdapter.getDataList().indexOf(mShopAdviserBean));
            }

            @Override
            public void onFailure(Call<UploadFilesBean> call, Throwable t) {
                ToastUtil.showNetworkErrorToast();
            }
        });
    }

    /**
     * Sends one part with the values its holder copied into the bean. finishStatus is 1 when it is
     * the last part still to rate.
     */
    private void commit(final Object part) {
        Map<String, Object> params = new HashMap<>();
        params.put(AddAdviserAction.KEY_ORDERNO, mOrderBean.getOrderNo());
        params.put(AddAdviserAction.KEY_STOREID, mOrderBean.getStoreId());
        // Counted before sending, so the part being sent still counts. For example, with the shop
        // and one good unrated the count is 2 and 0 is sent; with only that good left it is 1, and
        // 1 is sent.
        params.put(AddAdviserAction.KEY_FINISH_STATUS, unratedParts() == 1 ? 1 : 0);
        if (part instanceof ShopAdviserBean) {
            ShopAdviserBean shop = (ShopAdviserBean) part;
            params.put(AddAdviserAction.KEY_TYPE, AddAdviserAction.TYPE_SHOP);
            params.put(AddAdviserAction.KEY_HEALTH, shop.getHealth());
            params.put(AddAdviserAction.KEY_ATMOSPHERE, shop.getAtmosphere());
            params.put(AddAdviserAction.KEY_CASHIER, shop.getCashier());
            params.put(AddAdviserAction.KEY_SERVE, shop.getServe());
            params.put(AddAdviserAction.KEY_PRODUCT, shop.getProduct());
            params.put(AddAdviserAction.KEY_RATECONTENT, shop.getRateContent());
            // Sends the whole list of uploaded photo URLs that the shop part holds at this moment.
            params.put(AddAdviserAction.KEY_IMAGES, shop.getImageUrls());
        } else if (part instanceof GoodsAdviserBean) {
            GoodsAdviserBean goods = (GoodsAdviserBean) part;
            params.put(AddAdviserAction.KEY_TYPE, AddAdviserAction.TYPE_GOODS);
            params.put(AddAdviserAction.KEY_PRODUCTGUID, goods.getProductGuid());
            params.put(AddAdviserAction.KEY_TASTE, goods.getTaste());
            params.put(AddAdviserAction.KEY_FRESHNESS, goods.getFreshness());
            params.put(AddAdviserAction.KEY_PACK, goods.getPack());
            params.put(AddAdviserAction.KEY_LOVE, goods.getLove());
            params.put(AddAdviserAction.KEY_RATECONTENT, goods.getRateContent());
        } else {
            // Any part that is neither shop nor goods is taken as the assistant block; the commit
            // buttons pass only these three kinds.
            AdviserShopAssistantBean assistant = (AdviserShopAssistantBean) part;
            params.put(AddAdviserAction.KEY_TYPE, AddAdviserAction.TYPE_SHOP_ASSISTANT);
            // No assistant chosen: the id is left out and the backend refuses with its message.
            if (assistant.getShopAssistantBean() != null) {
                params.put(AddAdviserAction.KEY_EMPLOYEEID, assistant.getShopAssistantBean().getEmployeeId());
            }
            // Missing text is sent as an empty string.
            params.put(AddAdviserAction.KEY_RATECONTENT, assistant.getContent() == null ? "" : assistant.getContent());
        }
        new AddAdviserAction().addAdviser(params, new AddAdviserAction.ActionCallBack() {
            @Override
            public void callBack(AddAdviserBean addAdviserBean) {
                if (addAdviserBean == null) {
                    ToastUtil.showNetworkErrorToast();
                } else if (!addAdviserBean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(addAdviserBean.getCode())) {
                    ToastUtil.showShortToast(OrderAdviserDetailActivity.this, addAdviserBean.getMessage());
                } else {
                    // Only a successful answer marks the part rated; after any other answer it
                    // stays unrated and its button can send it again.
                    onRated(part);
                }
            }
        });
    }

    private void onRated(Object part) {
        // rateStatus 2 takes the part out of unratedParts, which counts only 0.
        if (part instanceof ShopAdviserBean) {
            ((ShopAdviserBean) part).setRateStatus(2);
        } else if (part instanceof GoodsAdviserBean) {
            ((GoodsAdviserBean) part).setRateStatus(2);
        } else {
            ((AdviserShopAssistantBean) part).setRateStatus(2);
        }
        // With change animations off, the row is rebound in its own holder and shows the rated
        // state.
        mAdapter.notifyItemChanged(mAdapter.getDataList().indexOf(part));
        // Posted after each rated part, so both order list tabs can refresh.
        EventBusUtil.postAdviserSuccessEvent();
        // Closes only once the last part is rated; with parts left the screen stays open.
        if (unratedParts() == 0) {
            finish();
        }
    }

    /**
     * How many listed parts still have rateStatus 0.
     */
    private int unratedParts() {
        // Walks the live adapter list; title models match none of the checks and are not counted.
        int count = 0;
        for (Object item : mAdapter.getDataList()) {
            if ((item instanceof ShopAdviserBean && ((ShopAdviserBean) item).getRateStatus() == 0)
                    || (item instanceof GoodsAdviserBean && ((GoodsAdviserBean) item).getRateStatus() == 0)
                    || (item instanceof AdviserShopAssistantBean && ((AdviserShopAssistantBean) item).getRateStatus() == 0)) {
                count++;
            }
        }
        return count;
    }
}
