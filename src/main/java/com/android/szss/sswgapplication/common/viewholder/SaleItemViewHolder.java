/*
 * Shows one sale tile. The tile is sized once at construction from the screen width passed in, and
 * each bind sets its title and background drawable.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.bean.SaleEntity;

public class SaleItemViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout mLinearLayout;
    private TextView mSaleTitle;

    public SaleItemViewHolder(View itemView,int screenWidth) {
        super(itemView);
        mLinearLayout =itemView.findViewById(R.id.ll_sale_layout);
        mSaleTitle =itemView.findViewById(R.id.tv_sale_title);

        initSize(screenWidth);
    }

    /**
     * The width is a third of the screen width minus 76, and the height is 83/50 of that width.
     * With screenWidth 1080 the width is 1004/3 = 334 and the height is 334*83/50 = 554, both
     * truncated by integer division.
     */
    private void initSize(int screenWidth){
        ViewGroup.LayoutParams params= mLinearLayout.getLayoutParams();
        params.width=(screenWidth-76)/3;
        params.height=params.width*83/50;

        mLinearLayout.setLayoutParams(params);
    }

    public void bindData(SaleEntity mData){
        mSaleTitle.setText(mData.getSaleTitle());
        mLinearLayout.setBackgroundResource(mData.getSaleBackGroundDrawableId());
    }
}
