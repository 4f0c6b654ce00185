/*
 * Shows one letter in a message list with its title, send time and an unread marker, and reports
 * row taps with the adapter position. bindData sets the marker from the letter's read status. A
 * tap hides the marker before the listener runs, so the row looks read without a rebind. The next
 * bindData call restores whatever the letter bean says.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.LetterListBean;

public class KingdomMessageItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView mContentView;
    private AppCompatTextView mTimeView;
    private AppCompatImageView mUnreadIconView;


    public KingdomMessageItemViewHolder(final View itemView, final OnItemClickListener onItemClickListener) {
        super(itemView);
        mContentView = itemView.findViewById(R.id.kingdom_message_itemview_content);
        mTimeView = itemView.findViewById(R.id.kingdom_message_itemview_time);
        mUnreadIconView = itemView.findViewById(R.id.kingdom_message_itemview_unreadicon);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks while the item has no adapter position are dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The marker is hidden only when a listener exists, so with a null listener a tap
                // changes nothing.
                if (onItemClickListener != null) {
                    mUnreadIconView.setVisibility(View.GONE);
                    onItemClickListener.itemClick(itemView, getAdapterPosition());
                }
            }
        });
    }

    public void bindData(LetterListBean.LetterBean letterBean) {
        mContentView.setText(letterBean.getTitle());
        mTimeView.setText(letterBean.getSendDatetime());
        boolean isRead = letterBean.isReadStatus();
        if (isRead) {
            mUnreadIconView.setVisibility(View.GONE);
        } else {
            mUnreadIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for row taps, given the tapped item view and its current adapter position.
     */
    public interface OnItemClickListener {
        void itemClick(View itemView, int adapterPosition);
    }

}
