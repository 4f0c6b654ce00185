/*
 * Shows one row of the growth list and reports taps on the whole row with its adapter position.
 * The row's icon, value line and message line are chosen by the item's type. The constructor finds
 * the views and sets the row click handler. bindData picks text and icon per type, reading the
 * build and adviser values from MemberInfoUtil, then applies all three at once.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.growth.GrowthAdapter;
import com.android.szss.sswgapplication.module.growth.GrowthItem;

public class GrowthItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private AppCompatImageView mIconIv;
    private AppCompatTextView mValueTextTv;
    private AppCompatTextView mMessageTv;
    private RelativeLayout mButton;


    public GrowthItemViewHolder(final View itemView, final GrowthAdapter.ItemOnClickListener itemOnClickListener) {
        super(itemView);
        mContext = itemView.getContext();
        mIconIv = itemView.findViewById(R.id.growth_itemview_icon);
        mValueTextTv = itemView.findViewById(R.id.growth_itemview_text);
        mMessageTv = itemView.findViewById(R.id.growth_itemview_message);
        mButton = itemView.findViewById(R.id.growth_itemview_button);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener is called without a null check, so a null listener throws on the
                // first tap that has a position.
                itemOnClickListener.itemClick(itemView, getAdapterPosition());
            }
        });
    }

    public void bindData(GrowthItem growthItem) {

        // These start null, so a type that matches no case clears the icon and both texts on a
        // recycled row.
        String value = null;
        String message = null;
        Drawable drawable = null;

        // Each value line is the type's label resource, a colon and a space, then the number.
        switch (growthItem.getType()) {
            case build:
                value = mContext.getString(R.string.build_value) + ": " + MemberInfoUtil.getConstructionValue();
                message = mContext.getString(R.string.build_history);
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_construction);

                break;
            case adviser:
                value = mContext.getString(R.string.adviser_value) + ": " + MemberInfoUtil.getSenateValue();
                message = mContext.getString(R.string.adviser_list);
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_adviser);

                break;
            case honor:
                // The honor number is the literal 800, not read from member data.
                value = mContext.getString(R.string.honor_value) + ": 800";
                message = mContext.getString(R.string.honor_history);
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_honor);

                break;
        }
        mIconIv.setImageDrawable(drawable);
        mValueTextTv.setText(value);
        mMessageTv.setText(message);
    }
}
