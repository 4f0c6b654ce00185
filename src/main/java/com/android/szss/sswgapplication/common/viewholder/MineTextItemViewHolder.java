/*
 * Renders one text row of the mine list from a MineItem. bindData picks the title string by the
 * item's type, and only the kingdomMessage row can show an unread-count badge, with the count read
 * from MemberInfoUtil. A tap on the whole row passes the row view and its adapter position to the
 * shared MineAdapter.ItemOnClickListener, which may be null.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.mine.MineAdapter;
import com.android.szss.sswgapplication.module.mine.MineItem;

public class MineTextItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private AppCompatTextView mItemTextTv;
    private AppCompatTextView mUnreadNumberView;

    public MineTextItemViewHolder(final View itemView, final MineAdapter.ItemOnClickListener itemOnClickListener) {
        super(itemView);

        mContext=itemView.getContext();
        mItemTextTv= itemView.findViewById(R.id.mine_text_image_itemview_title);
        mUnreadNumberView= itemView.findViewById(R.id.mine_text_image_itemview_unreadnumber);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // With a null listener the row ignores taps instead of failing.
                    if(itemOnClickListener!=null){
                        itemOnClickListener.itemClick(itemView,getAdapterPosition());
                    }
                }
            }
        });

    }

    public void bindData(MineItem mineItem){
        // The badge is hidden first on every bind so a recycled holder that last showed
        // kingdomMessage does not keep its count; only that case turns it back on.
        mUnreadNumberView.setVisibility(View.GONE);
        // A type with no case here leaves the title text unchanged.
        switch (mineItem.getType()){
            case myGrowth:
                mItemTextTv.setText(mContext.getString(R.string.my_growth));
                break;
            case myAdviser:
                mItemTextTv.setText(mContext.getString(R.string.my_adviser));
                break;
            case myPrivilege:
                mItemTextTv.setText(mContext.getString(R.string.my_privilege));
                break;
            case kingdomMessage:
                // A count of zero or below leaves the badge hidden, and a positive count such as 3
                // shows "3". The getter is called twice, once for the test and once for the text.
                if(MemberInfoUtil.getLetterUnreadNumber()>0){
                    mUnreadNumberView.setVisibility(View.VISIBLE);
                    mUnreadNumberView.setText(String.valueOf(MemberInfoUtil.getLetterUnreadNumber()));
                }
                mItemTextTv.setText(mContext.getString(R.string.kingdom_message));
                break;
            case setting:
                mItemTextTv.setText(mContext.getString(R.string.setting));
                break;
        }
    }

}
