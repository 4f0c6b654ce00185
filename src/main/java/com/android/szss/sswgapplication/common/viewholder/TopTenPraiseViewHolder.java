/*
 * Builds one top-rated product cell whose width comes from a value passed to the constructor and
 * is fixed once per holder. bindData then loads the product image with Glide into the square image
 * view, sets the name, and shows the rating with a fallback of 0.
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

public class TopTenPraiseViewHolder extends RecyclerView.ViewHolder {

    public ImageView mPraiseGoodsIv;
    public TextView mPraiseGoodsTv;
    public TextView mPraiseIntroductionTv;
    public LinearLayout mLinearLayout;

    public TopTenPraiseViewHolder(View itemView, int width) {
        super(itemView);
        mPraiseGoodsIv = itemView.findViewById(R.id.iv_topten_praise_goods_image);
        mPraiseGoodsTv = itemView.findViewById(R.id.tv_topten_praise_sale_goods_name);
        mPraiseIntroductionTv = itemView.findViewById(R.id.tv_topten_praise_num);
        mLinearLayout = itemView.findViewById(R.id.ll_topten_praise);
        initSize(width);
    }

    /**
     * The cell and its image both get (width - 104) / 2 by integer division, and the image height
     * copies that width to stay square; a width of 1080 gives 488 pixels, and 1081 also gives 488.
     */
    private void initSize(int width) {
        ViewGroup.LayoutParams linearLayoutParams = mLinearLayout.getLayoutParams();
        linearLayoutParams.width = (width - 104) / 2;
        mLinearLayout.setLayoutParams(linearLayoutParams);

        ViewGroup.LayoutParams imageLayoutParams = mPraiseGoodsIv.getLayoutParams();
        imageLayoutParams.width = (width - 104) / 2;
        imageLayoutParams.height = imageLayoutParams.width;
        mPraiseGoodsIv.setLayoutParams(imageLayoutParams);
    }

    public void bindData(Context context, StoreProductPOJO.DataBean.ScoreTopProductsBean data) {
        Glide.with(context)
                .load(data.getImageUrl())
                .apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_default200_200))
                .into(mPraiseGoodsIv);
        mPraiseGoodsTv.setText(data.getProductName());

        // A null or empty num shows a rating of 0; any other value is shown as it is, decimals
        // included, unlike the sales count in TopTenSaleViewHolder.
        if (TextUtils.isEmpty(data.getNum())) {
            mPraiseIntroductionTv.setText("评分：" + 0);
        } else {
            mPraiseIntroductionTv.setText("评分：" + data.getNum());
        }
    }
}
