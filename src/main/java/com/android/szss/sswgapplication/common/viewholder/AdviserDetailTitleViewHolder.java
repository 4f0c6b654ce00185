/*
 * Holds the title text view of an adviser-detail row, looked up once in the constructor, and
 * copies the model's title into it on each bind.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.model.AdviserDetailTitleModel;

/**
 * <p>Description: 导购详情的标题</p>
 */

public class AdviserDetailTitleViewHolder extends RecyclerView.ViewHolder {

	private AppCompatTextView mTitleView;

	public AdviserDetailTitleViewHolder(View itemView) {
		super(itemView);
		mTitleView = itemView.findViewById(R.id.adviser_detail_titleview_title);
	}

	/**
	 * The model must not be null, and its title is shown as given.
	 */
	public void bindData(AdviserDetailTitleModel adviserDetailTitleModel) {
		mTitleView.setText(adviserDetailTitleModel.getTitle());
	}
}
