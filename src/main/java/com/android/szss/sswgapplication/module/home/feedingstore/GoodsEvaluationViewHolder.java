/*
 * Binds one evaluation to a list row: the avatar through Glide, the names, the date, the rating
 * and the content text. Before setting the content, bindData measures it with a StaticLayout at an
 * estimated width. It then fixes the TextView's height to either four lines plus an expand link,
 * or the full measured height. Tapping the expand link restores the full height.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;
import com.bumptech.glide.Glide;

public class GoodsEvaluationViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImageView;
    public TextView mUserNameTv, mEvaluationDateTv, mRatingScoreTv, mGoodsNameTv, mGoodsEvaluationContentTv, mExpandTV;
    public RatingBar mRatingBar;
    /**
     * maxLines is the number of content lines shown before the text is collapsed.
     */
    private int screenWidth, maxLines = 4;

    public GoodsEvaluationViewHolder(View itemView, int screenWidth) {
        super(itemView);
        this.screenWidth = screenWidth;
        mImageView = itemView.findViewById(R.id.goods_evaluation_user_headimage);
        mUserNameTv = itemView.findViewById(R.id.tv_goods_evaluation_username);
        mEvaluationDateTv = itemView.findViewById(R.id.tv_goods_evaluation_date);
        mRatingBar = itemView.findViewById(R.id.goods_evaluation_ratingbar);
        mRatingScoreTv = itemView.findViewById(R.id.tv_goods_evaluation_rating_score);
        mGoodsNameTv = itemView.findViewById(R.id.tv_evaluation_goods_name);
        mGoodsEvaluationContentTv = itemView.findViewById(R.id.tv_goods_evaluation_content);
        mExpandTV = itemView.findViewById(R.id.tv_goods_evaluation_expand);
    }

    public void bindData(final Context context, final EvaluationPOJO.DataBean.RatesBean mGoodRatesEntity) {
        Glide.with(context).load(mGoodRatesEntity.getHeadImage()).apply(GlideImageLoader.getHeadImageRequestOptions()).into(mImageView);
        mUserNameTv.setText(mGoodRatesEntity.getKingNick());
        mGoodsNameTv.setText(mGoodRatesEntity.getProductName());
        mEvaluationDateTv.setText(mGoodRatesEntity.getRateTime());
        // The score passes through String.valueOf so it can be read as a float for the RatingBar.
        // parseFloat throws if that string is not numeric.
        mRatingBar.setRating(Float.parseFloat(String.valueOf(mGoodRatesEntity.getAverageScore())));
        mRatingScoreTv.setText(mGoodRatesEntity.getAverageScore() + "分");
        final TextPaint textPaint = mGoodsEvaluationContentTv.getPaint();
        // The width is estimated as 10/13 of the screen width minus a dimension, because the
        // TextView may not be laid out at bind time. For example, with a 1080 px screen and a 30
        // px dimension, 830.77 − 30 is cast to 800. If this estimate differs from the real width,
        // the line count and the collapse decision will be off.
        final StaticLayout staticLayout = new StaticLayout(mGoodRatesEntity.getRateContent(), textPaint, (int) (screenWidth * 10f / 13f - itemView.getContext().getResources().getDimension(R.dimen.evaluation_deviation_values)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLines) {
            // Fixing the height at four line heights clips the remaining text without changing it.
            mGoodsEvaluationContentTv.setHeight(mGoodsEvaluationContentTv.getLineHeight() * maxLines);
            mExpandTV.setVisibility(View.VISIBLE);
        } else {
            // The height is set explicitly in both branches because holders are recycled, and a
            // row that was collapsed before would otherwise keep its old fixed height.
            mGoodsEvaluationContentTv.setHeight(staticLayout.getHeight());
            mExpandTV.setVisibility(View.GONE);
        }
        mGoodsEvaluationContentTv.setText(mGoodRatesEntity.getRateContent());
        // The listener is replaced on every bind so that it uses this row's staticLayout and not
        // one from a recycled earlier binding.
        mExpandTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsEvaluationContentTv.setHeight(staticLayout.getHeight());
                mExpandTV.setVisibility(View.GONE);
            }
        });
    }
}
