/*
 * Binds one store review row of a RecyclerView. The constructor looks up the row's views and sizes
 * a GridAdapter to the review content width, and bindData fills the avatar, nickname, date,
 * rating, text and photos from one RatesBean. The content width is width*10/13 minus the
 * evaluation_deviation_values dimension. It is used both for the photo grid and for measuring the
 * text, so the two stay in step. Text longer than maxLines is clipped and an expand label is
 * shown, and the photo count sets the grid's height through restartGridViewHeight. Holders are
 * recycled, so every bind sets heights and visibilities in both branches.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;
import com.bumptech.glide.Glide;

public class StoreEvaluationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Line limit before the review text is clipped and the expand label appears.
     */
    private int maxLines = 4;
    public ImageView mImageView;
    public TextView mUserNameTv, mEvaluationDateTv, mRatingScoreTv, mEvaluationContentTv, mExpandTv;
    public RatingBar mRatingBar;
    public GridView mEvaluationGridView;
    public GridAdapter mGridAdapter;
    public LinearLayout mLinearLayout;
    /**
     * Row width in pixels passed in by the creator; every content and grid size below is derived
     * from it.
     */
    public int width;
    public StoreEvaluationViewHolder(View itemView,int mWidth) {
        super(itemView);
        width = mWidth;
        mImageView = itemView.findViewById(R.id.store_evaluation_user_headimage);
        mUserNameTv = itemView.findViewById(R.id.tv_store_evaluation_username);
        mEvaluationDateTv = itemView.findViewById(R.id.tv_store_evaluation_date);
        mRatingBar = itemView.findViewById(R.id.store_evaluation_ratingbar);
        mRatingScoreTv = itemView.findViewById(R.id.tv_store_evaluation_rating_score);
        mEvaluationContentTv = itemView.findViewById(R.id.tv_store_evaluation_content);
        mExpandTv = itemView.findViewById(R.id.tv_store_evaluationexpand);
        mLinearLayout = itemView.findViewById(R.id.ll_right_layout);
        mEvaluationGridView = itemView.findViewById(R.id.store_evaluation_gridview);

        //获取评价内容偏移量
        float evaluation_deviation = itemView.getContext().getResources().getDimension(R.dimen.evaluation_deviation_values);
        // Example: a width of 1080 gives 1080*10/13 ≈ 830.8, minus the deviation dimension,
        // truncated to int.
        int mAvaluationContentWidth = (int) (width * 10.0F / 13.0F - evaluation_deviation);
        mGridAdapter = new GridAdapter(itemView.getContext(), mAvaluationContentWidth);
        mEvaluationGridView.setAdapter(mGridAdapter);

    }

    public void bindData(Context mContext, final EvaluationPOJO.DataBean.RatesBean mRatesEntity) {
        //头像
        Glide.with(mContext).load(mRatesEntity.getHeadImage())
                .apply(GlideImageLoader.getHeadImageRequestOptions()).into(mImageView);

        //昵称
        mUserNameTv.setText(mRatesEntity.getKingNick());

        //评价时间
        mEvaluationDateTv.setText(mRatesEntity.getRateTime());

        //评分
        mRatingBar.setRating(Float.parseFloat(String.valueOf(mRatesEntity.getAverageScore())));

        //评分等级
        mRatingScoreTv.setText(mRatesEntity.getAverageScore() + "分");

        //评价内容
        //重置评价内容样式
        final TextPaint textPaint= mEvaluationContentTv.getPaint();
        //获取评价内容偏移量
        final StaticLayout staticLayout = new StaticLayout(mRatesEntity.getRateContent(), textPaint, (int) (width * 10.0F / 13.0F - itemView.getContext().getResources().getDimension(R.dimen.evaluation_deviation_values)), Layout.Alignment.ALIGN_NORMAL,1.0f, 0.0f,false);
        // Measuring with the TextView's own paint at the same content width predicts how many
        // lines the TextView will wrap into before it is laid out. Over four lines the height is
        // fixed at four line heights, otherwise the measured height is used, so a recycled row
        // never keeps the previous review's height.
        if(staticLayout.getLineCount()>maxLines) {
            mEvaluationContentTv.setHeight(mEvaluationContentTv.getLineHeight() * maxLines);
            mExpandTv.setVisibility(View.VISIBLE);
        }else{
            mEvaluationContentTv.setHeight(staticLayout.getHeight());
            mExpandTv.setVisibility(View.GONE);
        }
        mEvaluationContentTv.setText(mRatesEntity.getRateContent());
        mExpandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEvaluationContentTv.setHeight(staticLayout.getHeight()*staticLayout.getLineCount());
                mExpandTv.setVisibility(View.GONE);
            }
        });
        //获取图片列表
        if(mRatesEntity.getImageUrls()!=null && mRatesEntity.getImageUrls().size()>0){
            mEvaluationGridView.setVisibility(View.VISIBLE);
            // The adapter gets its data before the grid height is set from the same image count.
            mGridAdapter.setAdapterData(mRatesEntity.getImageUrls(), mRatesEntity.getRateContent());
            //动态设置gridview的高度
            restartGridViewHeight(mRatesEntity.getImageUrls().size());
        }else{
            mEvaluationGridView.setVisibility(View.GONE);
        }


        // Setting a listener replaces the one set above, so a tap sets the text to its full
        // measured height and hides the label.
        mExpandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEvaluationContentTv.setHeight(staticLayout.getHeight());
                mExpandTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     *
     * 描述 重新设置mEvaluationGridView 的高度
     */
    public void restartGridViewHeight(int imageListSize){
        // More than three images gives two rows, otherwise one; each row is a third of
        // (width*10/13 - 80) pixels, plus 20 overall. Example: a width of 1080 gives 830 - 80 =
        // 750, and 750/3 = 250, so the height is 520 for two rows and 270 for one, all in integer
        // division.
        if(imageListSize > 3){
            ViewGroup.LayoutParams layoutParams = mEvaluationGridView.getLayoutParams();
            layoutParams.height = ((width*10/13 - 80)/3)*2+20;
            mEvaluationGridView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = mEvaluationGridView.getLayoutParams();
            layoutParams.height = ((width*10/13- 80)/3)+20;
            mEvaluationGridView.setLayoutParams(layoutParams);
        }
    }
}
