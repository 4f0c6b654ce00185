/*
 * Shows the member header row of the mine list. The constructor finds the views, sizes the
 * background image to the screen width and wires two click targets. bindData fills in the name and
 * level, coin, growth and balance values and the avatar from MemberInfoUtil getters, then sets the
 * qiandao button's state. Both taps go to the same MineAdapter.ItemOnClickListener with the tapped
 * view and the adapter position, so the listener tells them apart by view. bindData takes no
 * arguments, so the row shows whatever MemberInfoUtil holds at bind time.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.mine.MineAdapter;
import com.bumptech.glide.Glide;

public class MineMemberInfoItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RelativeLayout mUserInfoLayout;
    private AppCompatImageView mUserInfoBgView;
    private AppCompatImageView mIconImageView;
    private AppCompatTextView mNameTextView;
    private AppCompatTextView mSongzibiTextView;
    private AppCompatTextView mGrowthTextView;
    private AppCompatTextView mBalanceTextView;
    private AppCompatTextView mQiandaoButton;

    public MineMemberInfoItemViewHolder(View itemView, final MineAdapter.ItemOnClickListener itemOnClickListener) {
        super(itemView);

        mContext=itemView.getContext();
        mUserInfoLayout= itemView.findViewById(R.id.mine_userinfo_itemview_layout);
        mUserInfoBgView= itemView.findViewById(R.id.mine_userinfo_itemview_bg);
        mIconImageView= itemView.findViewById(R.id.mine_userinfo_itemview_usericon);
        mNameTextView= itemView.findViewById(R.id.mine_userinfo_itemview_username);
        mSongzibiTextView= itemView.findViewById(R.id.mine_userinfo_itemview_songzibi_number);
        mGrowthTextView= itemView.findViewById(R.id.mine_userinfo_itemview_growth_value_number);
        mBalanceTextView= itemView.findViewById(R.id.mine_userinfo_itemview_balance_number);
        mQiandaoButton=itemView.findViewById(R.id.mine_userinfo_itemview_qiandao);

        // Called after the lookups above because it needs mContext and mUserInfoBgView already
        // assigned.
        initSize();

        mIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder whose item was removed or is not yet laid out reports NO_POSITION, and
                // the guard keeps that value from reaching the listener.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemOnClickListener.itemClick(mIconImageView,getAdapterPosition());
                }
            }
        });

        mQiandaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemOnClickListener.itemClick(mQiandaoButton,getAdapterPosition());
                }
            }
        });

    }

    /**
     * Makes the background image as wide as the screen with a 4:3 aspect. On a 1080-wide screen
     * the height is 1080*3/4 = 810. Integer division truncates, so a width of 1001 also gives 750.
     */
    private void initSize(){
        int width= Utils.getScreenSize(mContext).x;
        ViewGroup.LayoutParams layoutParams= mUserInfoBgView.getLayoutParams();
        layoutParams.width=width;
        layoutParams.height=width*3/4;
        // The params are set back so the new size applies on the next layout pass.
        mUserInfoBgView.setLayoutParams(layoutParams);

    }

    public void bindData(){
        mNameTextView.setText(MemberInfoUtil.getNickName()+" "+MemberInfoUtil.getCurrentLevel());
        mSongzibiTextView.setText(String.valueOf(MemberInfoUtil.getPineNutcoin()));
        mGrowthTextView.setText(String.valueOf(MemberInfoUtil.getGrowthValue()));
        // The balance gets a "¥" prefix and the value is joined as returned, with no number
        // formatting.
        mBalanceTextView.setText("¥"+MemberInfoUtil.getFeedingcardValue());
        Glide.with(mContext).load(MemberInfoUtil.getIcon()).apply(GlideImageLoader.avtarOptions)
                .into(mIconImageView);

        // A check-in status of 1 disables the button and shows the already_qiandao text. Any other
        // value enables it again with the qiandao text, so a recycled holder never keeps the other
        // state.
        if(MemberInfoUtil.getCheckInStatus()==1){
            mQiandaoButton.setEnabled(false);
            mQiandaoButton.setText(mContext.getString(R.string.already_qiandao));
        }else{
            mQiandaoButton.setEnabled(true);
            mQiandaoButton.setText(mContext.getString(R.string.qiandao));
        }
    }
}
