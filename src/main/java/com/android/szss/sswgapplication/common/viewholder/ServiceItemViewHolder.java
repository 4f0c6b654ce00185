/*
 * Shows one service row with an icon and text chosen by the ServiceItem's type, and forwards row
 * taps through its own OnItemClickListener with the row view and adapter position. Only the chat
 * type can show an unread badge. Its count is read from PrefsUtil under the key
 * "message_unread_number", with 0 as the default.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.module.service.ServiceItem;

public class ServiceItemViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener{
        void itemClick(View view,int position);
    }

    private Context mContext;
    private AppCompatImageView mIconIv;
    private AppCompatTextView mMessageTv;
    private AppCompatTextView mUnreadNumberView;

    public ServiceItemViewHolder(final View itemView, final OnItemClickListener onItemClickListener) {
        super(itemView);

        mContext=itemView.getContext();
        mIconIv= itemView.findViewById(R.id.service_itemview_icon);
        mMessageTv= itemView.findViewById(R.id.service_itemview_text);
        mUnreadNumberView= itemView.findViewById(R.id.service_itemview_text_unreadnumber);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( getAdapterPosition()!= RecyclerView.NO_POSITION){
                    // With a null listener, taps go unhandled instead of failing.
                    if(onItemClickListener!=null){
                        onItemClickListener.itemClick(itemView,getAdapterPosition());
                    }
                }
            }
        });
    }

    public void bindData(ServiceItem serviceItem){
        // The badge is hidden on every bind so a recycled chat row does not carry it over to a
        // phone or shop row.
        mUnreadNumberView.setVisibility(View.GONE);
        if (serviceItem.getType()== ServiceItem.ItemType.phone) {
            mIconIv.setImageResource(R.drawable.ic_phone);
            mMessageTv.setText(mContext.getString(R.string.serviceitem_call_to_shuzhang));

        } else if (serviceItem.getType()== ServiceItem.ItemType.chat) {
            mIconIv.setImageResource(R.drawable.ic_chat);
            mMessageTv.setText(mContext.getString(R.string.serviceitem_chat_with_shuzhang));
            // A missing key yields 0, which keeps the badge hidden, while a stored 5 shows "5".
            int unreadNumber= PrefsUtil.getInstance().getInt("message_unread_number",0);
            if(unreadNumber>0){// 显示未读消息数
                mUnreadNumberView.setVisibility(View.VISIBLE);
                mUnreadNumberView.setText(String.valueOf(unreadNumber));
            }
        } else {
            // Every type other than phone or chat falls through to here and gets the shop icon and
            // the pick-up-in-store text.
            mIconIv.setImageResource(R.drawable.ic_shop);
            mMessageTv.setText(mContext.getString(R.string.serviceitem_pick_up_in_store));
        }
    }
}
