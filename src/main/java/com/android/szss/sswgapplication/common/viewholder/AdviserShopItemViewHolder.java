/*
 * Shows one shop-review row in the order review list: five rating bars, a text box, an image grid
 * and a commit button. The adapter builds the holder with its click listener, then calls bindData
 * per row; bindData stores the bean and switches the widgets between an editable mode (rate status
 * 0) and a read-only mode (any other status). The commit button writes the on-screen ratings and
 * text back into the bound bean before calling the listener, so the listener can read the row's
 * answers from the bean at the reported position.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.growth.adviser.AddImageItemAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserDetailAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.bean.ShopAdviserBean;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AdviserShopItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private RatingBar mSanitationRatingBarView;
    private RatingBar mAtmosphereRatingBarView;
    private RatingBar mCashierRatingBarView;
    private RatingBar mServiceRatingBarView;
    private RatingBar mGoodsRatingBarView;
    private MaterialEditText mAdviserContentView;
    private AppCompatButton mCommitButton;
    private RecyclerView mRecyclerView;
    private GradientDrawable mCommitButtonGrad;
    private AddImageItemAdapter mAddImageItemAdapter;
    /**
     * Bean from the last bindData call; null until the first bind, which is why the commit handler
     * checks it.
     */
    private ShopAdviserBean mShopAdviserBean;

    public AdviserShopItemViewHolder(View itemView, OrderAdviserDetailAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        mContext = itemView.getContext();
        mSanitationRatingBarView = itemView.findViewById(R.id.advisershop_itemview_sanitation_ratingbar);
        mAtmosphereRatingBarView = itemView.findViewById(R.id.advisershop_itemview_atmosphere_ratingbar);
        mCashierRatingBarView = itemView.findViewById(R.id.advisershop_itemview_cashier_ratingbar);
        mServiceRatingBarView = itemView.findViewById(R.id.advisershop_itemview_service_ratingbar);
        mGoodsRatingBarView = itemView.findViewById(R.id.advisershop_itemview_goods_ratingbar);
        mAdviserContentView = itemView.findViewById(R.id.advisershop_itemview_edittext);
        mCommitButton = itemView.findViewById(R.id.advisershop_itemview_commitbutton);
        mRecyclerView = itemView.findViewById(R.id.advisershop_itemview_recyclerview);
        // The background must be a GradientDrawable or this cast throws. bindData recolours this
        // row's own copy to show whether the row is editable.
        mCommitButtonGrad = (GradientDrawable) mCommitButton.getBackground().mutate();
        // Three columns for the image grid; the decoration below uses the same span count and a
        // 10dp gap converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAddImageItemAdapter = new AddImageItemAdapter(mContext);
        // Image taps go to the same listener as the commit button, so the listener tells them
        // apart by the view it receives.
        mAddImageItemAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAddImageItemAdapter);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(mContext, 10), true));
        mCommitButton.setOnClickListener(v -> {
            // A holder being removed or not yet laid out has no position, so the click is dropped
            // rather than reported for a wrong row.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The bean is updated in place before the listener runs, so the listener sees the
            // ratings and text exactly as shown at the click.
            if (null != mShopAdviserBean){
                mShopAdviserBean.setHealth(mSanitationRatingBarView.getRating());
                mShopAdviserBean.setAtmosphere(mAtmosphereRatingBarView.getRating());
                mShopAdviserBean.setCashier(mCashierRatingBarView.getRating());
                mShopAdviserBean.setServe(mServiceRatingBarView.getRating());
                mShopAdviserBean.setProduct(mGoodsRatingBarView.getRating());
                mShopAdviserBean.setRateContent(String.valueOf(mAdviserContentView.getText()));
            }
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(mCommitButton, getAdapterPosition());
            }
        });
    }

    /**
     * Replaces mShopAdviserBean and passes the status to the image adapter before the grid is
     * refilled.
     */
    public void bindData(ShopAdviserBean shopAdviserBean) {
        mShopAdviserBean = shopAdviserBean;
        mAddImageItemAdapter.setRateStatus(shopAdviserBean.getRateStatus());
        // The grid is hidden only for a rated row with no images; a status 0 row always reaches
        // the else branch, so the add marker can appear.
        if (Utils.isEmpty(mShopAdviserBean.getImageUrls()) && shopAdviserBean.getRateStatus() == 1) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            // Clearing first stops a recycled holder from keeping the previous row's images.
            mAddImageItemAdapter.getDataList().clear();
            mAddImageItemAdapter.addData(mShopAdviserBean.getImageUrls());
            // 未评价且图片不足 5 张时追加添加图片按钮
            if (shopAdviserBean.getRateStatus() == 0 && mShopAdviserBean.getImageUrls().size() < 5 && !mAddImageItemAdapter.getDataList().contains("iamge_button")) {
                // The marker is a plain string item, not a URL; since the list was just cleared,
                // the contains check only finds one if the URL list itself holds that string.
                mAddImageItemAdapter.addItem("iamge_button");
            }
        }
        // This branch unlocks the inputs but does not load stored ratings, so the bars keep
        // whatever values they already show.
        if (shopAdviserBean.getRateStatus() == 0) {
            mSanitationRatingBarView.setIsIndicator(false);
            mAtmosphereRatingBarView.setIsIndicator(false);
            mCashierRatingBarView.setIsIndicator(false);
            mServiceRatingBarView.setIsIndicator(false);
            mGoodsRatingBarView.setIsIndicator(false);
            mAdviserContentView.setEnabled(true);
            mCommitButton.setEnabled(true);
            mCommitButton.setText(mContext.getString(R.string.assess));
            mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.green_bce24e));
        } else {
            // A rated row shows the bean's saved scores and locks every input, and the disabled
            // button means no commit can fire.
            mSanitationRatingBarView.setRating(mShopAdviserBean.getHealth());
            mAtmosphereRatingBarView.setRating(mShopAdviserBean.getAtmosphere());
            mCashierRatingBarView.setRating(mShopAdviserBean.getCashier());
            mServiceRatingBarView.setRating(mShopAdviserBean.getServe());
            mGoodsRatingBarView.setRating(mShopAdviserBean.getProduct());
            mSanitationRatingBarView.setIsIndicator(true);
            mAtmosphereRatingBarView.setIsIndicator(true);
            mCashierRatingBarView.setIsIndicator(true);
            mServiceRatingBarView.setIsIndicator(true);
            mGoodsRatingBarView.setIsIndicator(true);
            mAdviserContentView.setEnabled(false);
            mCommitButton.setEnabled(false);
            mCommitButton.setText(mContext.getString(R.string.assessed));
            mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.gray_e5e5e5));
            // 设置评价内容，不为空
            if (!Utils.isEmpty(shopAdviserBean.getRateContent())) {
                mAdviserContentView.setText(shopAdviserBean.getRateContent());
            }
        }
    }
}
