/*
 * Serves two kinds of row from one layout: member profile rows (avatar, nickname, password,
 * identity) and settings rows (clear cache, sign out). The click listener is attached once per
 * holder in the constructor and reports the adapter position read at click time, so it follows
 * items that have moved since binding. Each bindData sets some visibilities before its switch,
 * because a recycled holder still carries them from its last bind.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.CacheUtil;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.mine.setting.SettingItem;
import com.android.szss.sswgapplication.module.mine.updatememberinfo.UpdateMemberInfoItem;
import com.bumptech.glide.Glide;

public class UpdateMemberInfoItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private AppCompatImageView mIconView;
    private AppCompatTextView mTextView;
    private AppCompatImageView mUserIconView;
    private AppCompatImageView mRightArrowView;
    private AppCompatTextView mMessageView;
    private View mDividerView;

    public UpdateMemberInfoItemViewHolder(View view, ItemClickListener itemOnClickListener) {
        super(view);
        mContext = view.getContext();
        mIconView = view.findViewById(R.id.updateuserinfo_itemview_icon);
        mTextView = view.findViewById(R.id.updateuserinfo_itemview_text);
        mUserIconView = view.findViewById(R.id.updateuserinfo_itemview_usericon);
        mRightArrowView = view.findViewById(R.id.updateuserinfo_itemview_rightarrow);
        mMessageView = view.findViewById(R.id.updateuserinfo_itemview_message);
        mDividerView = view.findViewById(R.id.updateuserinfo_itemview_divider);
        // One listener per holder, set here rather than in bindData, so rebinding never stacks
        // handlers; itemClick receives the item view itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is being removed or is not yet laid out, so the
                // listener is not called.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // A null listener is allowed and leaves the row without a click action.
                if (itemOnClickListener != null)
                    itemOnClickListener.itemClick(view, getAdapterPosition());
            }
        });
    }

    /**
     * Only updateIcon shows the avatar and only updateIdentity hides the divider, so both are
     * reset first; otherwise a recycled holder would keep them from an earlier updateIcon or
     * updateIdentity row.
     */
    public void bindData(UpdateMemberInfoItem item) {
        mUserIconView.setVisibility(View.GONE);
        mDividerView.setVisibility(View.VISIBLE);

        switch (item.getType()) {
            case updateIcon:
                mIconView.setImageResource(R.drawable.ic_mine_small);
                mTextView.setText(mContext.getString(R.string.icon));
                mUserIconView.setVisibility(View.VISIBLE);
                // The avatar source is read from MemberInfoUtil.getIcon() at each bind rather than
                // taken from the item.
                Glide.with(mContext).load(MemberInfoUtil.getIcon()).apply(GlideImageLoader.avtarOptions).into(mUserIconView);
                break;
            case updateName:
                mIconView.setImageResource(R.drawable.ic_nickname);
                mTextView.setText(mContext.getString(R.string.nickname));
                break;
            case updatePassword:
                mIconView.setImageResource(R.drawable.ic_password);
                mTextView.setText(mContext.getString(R.string.update_password));
                break;
            case updateIdentity:
                mIconView.setImageResource(R.drawable.ic_label);
                mTextView.setText(mContext.getString(R.string.update_identity));
                mDividerView.setVisibility(View.GONE);
                break;
        }
    }

    public void bindData(SettingItem item) {
        // Settings rows never show the leading icon. Only clearCache shows the message, and only
        // signOut hides the arrow.
        mIconView.setVisibility(View.GONE);
        mMessageView.setVisibility(View.GONE);
        mRightArrowView.setVisibility(View.VISIBLE);

        switch (item.getType()) {
            case clearCache:
                mTextView.setText(mContext.getString(R.string.clear_cache));
                mMessageView.setVisibility(View.VISIBLE);
                // The divider is not reset before this switch, so each case sets it; without this
                // line a holder last bound as signOut would keep its divider hidden.
                mDividerView.setVisibility(View.VISIBLE);
                // If computing the cache size throws, the stack trace is printed and the message
                // keeps whatever text it had before.
                try {
                    mMessageView.setText(CacheUtil.getTotalCacheSize(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case signOut:
                mTextView.setText(mContext.getString(R.string.signout));
                mRightArrowView.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Callback for row clicks, given the clicked item view and its current adapter position, which
     * is never NO_POSITION.
     */
    public interface ItemClickListener {
        void itemClick(View view, int position);
    }
}
