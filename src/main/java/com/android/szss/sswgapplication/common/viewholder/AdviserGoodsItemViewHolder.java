/*
 * Shows one product of an order's review form, with four star ratings, a comment box and a submit
 * button. The row switches between editable and read-only by the product's rate status. bindData
 * keeps the bound bean in a field. A submit click copies the current ratings and text into that
 * bean, then reports the button and adapter position to the listener, which does the actual
 * submission. So bindData must have run before a click for the input to be captured.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserDetailAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.bean.GoodsAdviserBean;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * <p>Description:商品导购内容展示</p>
 */

public class AdviserGoodsItemViewHolder extends RecyclerView.ViewHolder {

	private AppCompatTextView mGoodsNameView;
	private RatingBar mTasteRatingBar;
	private RatingBar mFreshRatingBar;
	private RatingBar mPackagingRatingBar;
	private RatingBar mLikeRatingBar;
	private MaterialEditText mContentEditText;
	private AppCompatButton mCommitButton;
	/**
	 * This is the commit button's own background copy, recoloured green or gray by bindData.
	 */
	private GradientDrawable mCommitButtonGrad;
	private Context mContext;
	/**
	 * Holds the object given to the last bindData. The click handler writes the user's input into
	 * that same object.
	 */
	private GoodsAdviserBean mGoodsAdviserBean;

	public AdviserGoodsItemViewHolder(final View itemView, final OrderAdviserDetailAdapter.OnItemClickListener onItemClickListener) {
		super(itemView);

		mContext = itemView.getContext();

		mGoodsNameView = itemView.findViewById(R.id.advisergoods_itemview_goodsname);
		mTasteRatingBar = itemView.findViewById(R.id.advisergoods_itemview_taste_ratingbar);
		mFreshRatingBar = itemView.findViewById(R.id.advisergoods_itemview_freshness_ratingbar);
		mPackagingRatingBar = itemView.findViewById(R.id.advisergoods_itemview_packaging_ratingbar);
		mLikeRatingBar = itemView.findViewById(R.id.advisergoods_itemview_like_ratingbar);
		mContentEditText = itemView.findViewById(R.id.advisergoods_itemview_edittext);
		mCommitButton = itemView.findViewById(R.id.advisergoods_itemview_commitbutton);
		// The button background must be a GradientDrawable, or this cast throws. bindData
		// recolours this row's own copy to show the rated state.
		mCommitButtonGrad = (GradientDrawable) mCommitButton.getBackground().mutate();

		mCommitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A click while the row is detached or its position is pending yields NO_POSITION.
				// Ignoring it keeps an invalid index from reaching the listener.
				if (getAdapterPosition() == RecyclerView.NO_POSITION) {
					return;
				}
				if (mGoodsAdviserBean != null) {
					// Ratings are stored as the bars report them, so half stars such as 3.5 come
					// through.
					mGoodsAdviserBean.setTaste(mTasteRatingBar.getRating());
					mGoodsAdviserBean.setFreshness(mFreshRatingBar.getRating());
					mGoodsAdviserBean.setPack(mPackagingRatingBar.getRating());
					mGoodsAdviserBean.setLove(mLikeRatingBar.getRating());
					mGoodsAdviserBean.setRateContent(String.valueOf(mContentEditText.getText()));
				}
				// The listener gets the commit button itself, so it can tell this control apart
				// from others sharing the same callback.
				if (onItemClickListener != null) {
					onItemClickListener.itemClick(mCommitButton, getAdapterPosition());
				}
			}
		});
	}

	public void bindData(GoodsAdviserBean goodsAdviserBean) {
		mGoodsAdviserBean = goodsAdviserBean;
		mGoodsNameView.setText(goodsAdviserBean.getProductName());
		// Every bind resets the stars from the bean, because holders are recycled and would
		// otherwise keep another product's ratings.
		mTasteRatingBar.setRating(goodsAdviserBean.getTaste());
		mFreshRatingBar.setRating(goodsAdviserBean.getFreshness());
		mPackagingRatingBar.setRating(goodsAdviserBean.getPack());
		mLikeRatingBar.setRating(goodsAdviserBean.getLove());

		// Status 0 means not yet rated: the bars are editable, the comment is cleared and shows a
		// hint, and the button is a green assess button. Any other value is treated as rated.
		if (goodsAdviserBean.getRateStatus() == 0) {
			//未评价
			mTasteRatingBar.setIsIndicator(false);
			mFreshRatingBar.setIsIndicator(false);
			mPackagingRatingBar.setIsIndicator(false);
			mLikeRatingBar.setIsIndicator(false);
			mContentEditText.setEnabled(true);
			mCommitButton.setEnabled(true);
			// Clearing the box stops a recycled row from showing another product's typed text.
			mContentEditText.setText("");

			mContentEditText.setHint(mContext.getString(R.string.tip_adviser_hint));
			mCommitButton.setText(mContext.getString(R.string.assess));
			mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.green_bce24e));
		} else {
			//已评价
			mTasteRatingBar.setIsIndicator(true);
			mFreshRatingBar.setIsIndicator(true);
			mPackagingRatingBar.setIsIndicator(true);
			mLikeRatingBar.setIsIndicator(true);
			mContentEditText.setEnabled(false);
			mCommitButton.setEnabled(false);
			mContentEditText.setText(goodsAdviserBean.getRateContent());

			mCommitButton.setText(mContext.getString(R.string.assessed));
			mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.gray_e5e5e5));
		}
	}
}
