/*
 * Builds one best-selling product cell sized from a width passed to the constructor, then binds
 * the product image, its name and a sales count with any decimal part cut off. Sizing runs once
 * per holder, while bindData runs on every bind.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;
import com.bumptech.glide.Glide;

public class TopTenSaleViewHolder extends RecyclerView.ViewHolder {

    public ImageView mSaleGoodsIv;
    public TextView mSaleGoodsTv;
    public TextView mSaleGoodsIntroductionTv;
    public LinearLayout mLinearLayout;

    public TopTenSaleViewHolder(View itemView, int width) {
        super(itemView);
        mLinearLayout = itemView.findViewById(R.id.ll_topten);
        mSaleGoodsIv = itemView.findViewById(R.id.iv_topten_goods_image);
        mSaleGoodsTv = itemView.findViewById(R.id.tv_topten_sale_goods_name);
        mSaleGoodsIntroductionTv = itemView.findViewById(R.id.tv_topten_sale_num);
        initSize(width);
    }

    /**
     * Gives the cell and its image the same width, (width - 104) / 2 by integer division, and
     * makes the image square; a width of 720 yields 308 by 308.
     */
    private void initSize(int width) {
        ViewGroup.LayoutParams linearLayoutParams = mLinearLayout.getLayoutParams();
        linearLayoutParams.width = (width - 104) / 2;
        mLinearLayout.setLayoutParams(linearLayoutParams);

        ViewGroup.LayoutParams imageLayoutParams = mSaleGoodsIv.getLayoutParams();
        imageLayoutParams.width = (width - 104) / 2;
        imageLayoutParams.height = imageLayoutParams.width;
        mSaleGoodsIv.setLayoutParams(imageLayoutParams);
    }

    public void bindData(Context context, StoreProductPOJO.DataBean.SaleTopProductsBean data) {
        Glide.with(context)
                .load(data.getImageUrl())
                .apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_default200_200))
                .into(mSaleGoodsIv);
        mSaleGoodsTv.setText(data.getProductName());

        if (TextUtils.isEmpty(data.getNum())) {
            mSaleGoodsIntroductionTv.setText("销量：" + 0);
        } else {
            // strip the decimal part, if any
            int dotIndex = data.getNum().lastIndexOf(".");
            // Cuts at the last dot, so it truncates rather than rounds: "12.9" gives "12", "1.2.3"
            // gives "1.2", "15" has no dot and stays "15", and ".5" leaves an empty count after
            // the prefix.
            String num = dotIndex < 0 ? data.getNum() : data.getNum().substring(0, dotIndex);
            mSaleGoodsIntroductionTv.setText("销量：" + num);
        }
    }
}
