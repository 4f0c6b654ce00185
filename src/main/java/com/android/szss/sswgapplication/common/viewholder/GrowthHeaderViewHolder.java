/*
 * Shows the member growth header. It has a screen-sized background image, a level progress bar,
 * current and next level names, a growth value and a message. Two buttons report taps to the
 * adapter's click listener with this row's position. The constructor finds the views, sizes the
 * background and wires the buttons. bindData reads every value from MemberInfoUtil rather than
 * from arguments, so it shows whatever that holds when called.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.view.GradeProgressView;
import com.android.szss.sswgapplication.module.growth.GrowthAdapter;

public class GrowthHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Item view's context, used for the screen size lookup and for string resources.
     */
    private Context mContext;

    private AppCompatImageView mGrowthHeaderBgView;

    private GradeProgressView mGradeProgressView;

    private AppCompatTextView mMessageView;
    private AppCompatButton mDegreeDesView;
    private AppCompatButton mGrowthMessageView;

    private AppCompatTextView mCurrentLevelView;
    private AppCompatTextView mNextLevelView;
    private AppCompatTextView mGrowthValueView;
    private AppCompatTextView mTheHighestLevelView;


    public GrowthHeaderViewHolder(View itemView, final GrowthAdapter.ItemOnClickListener itemOnClickListener) {
        super(itemView);
        mContext = itemView.getContext();

        mGrowthHeaderBgView = itemView.findViewById(R.id.growth_header_view_bg);
        mGradeProgressView = itemView.findViewById(R.id.growth_header_view_progressview);
        mMessageView = itemView.findViewById(R.id.growth_header_view_message);
        mDegreeDesView = itemView.findViewById(R.id.growth_header_view_degree_des);
        mGrowthMessageView = itemView.findViewById(R.id.growth_header_view_growth_message);

        mCurrentLevelView = itemView.findViewById(R.id.growth_header_view_current_grade);
        mNextLevelView = itemView.findViewById(R.id.growth_header_view_next_grade);
        mGrowthValueView = itemView.findViewById(R.id.growth_header_view_growth_value);
        mTheHighestLevelView = itemView.findViewById(R.id.growth_header_view_the_highest_level);

        initSize();

        mDegreeDesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks while the item has no adapter position are dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener may be null; the click then does nothing.
                if (itemOnClickListener != null) {
                    itemOnClickListener.itemClick(mDegreeDesView, getAdapterPosition());
                }
            }
        });
        // Uses the same guards as the degree button. Both buttons report through the same
        // itemClick, so the listener tells them apart by the view it receives.
        mGrowthMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (itemOnClickListener != null) {
                    itemOnClickListener.itemClick(mGrowthMessageView, getAdapterPosition());
                }
            }
        });
    }

    /**
     * Makes the background full screen width with a 4:3 width-to-height ratio; a 1080-pixel-wide
     * screen gives 1080 by 810.
     */
    private void initSize() {
        int screenWidth = Utils.getScreenSize(mContext).x;

        ViewGroup.LayoutParams layoutParams = mGrowthHeaderBgView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 3 / 4;
        mGrowthHeaderBgView.setLayoutParams(layoutParams);
    }

    /**
     * Picks one of two layouts by whether a higher level exists. An empty higher level means the
     * top level, so both level labels are hidden and the top-level texts are shown. Otherwise both
     * labels are made visible again, which a recycled holder that hid them needs.
     */
    public void bindData() {
        if (Utils.isEmpty(MemberInfoUtil.getHigherLevel())) {
            mCurrentLevelView.setVisibility(View.GONE);
            mNextLevelView.setVisibility(View.GONE);
            mTheHighestLevelView.setText(mContext.getString(R.string.the_highest_level));
            mMessageView.setText(mContext.getString(R.string.the_highest_level_message));
        } else {
            mCurrentLevelView.setVisibility(View.VISIBLE);
            mNextLevelView.setVisibility(View.VISIBLE);
            mCurrentLevelView.setText(MemberInfoUtil.getCurrentLevel());
            mNextLevelView.setText(MemberInfoUtil.getHigherLevel());
            // getRatio() times 100, rounded, gives the percentage text; for example, 0.5 gives 50.
            mMessageView.setText(String.format(mContext.getString(R.string.growth_value_message), Math.round(MemberInfoUtil.getRatio()*100) + "%"));
        }
        // These two run in both branches. The progress bar gets the ratio times 100 truncated, so
        // 0.456 gives 45, while the message above rounds the same ratio to 46.
        mGrowthValueView.setText(String.valueOf(MemberInfoUtil.getGrowthValue()));
        mGradeProgressView.setProgressWidthAnimation((int) (MemberInfoUtil.getRatio() * 100));
    }
}
