/*
 * Builds the rows of a letter list on top of BaseRecycleViewAdapter. The base adapter keeps its
 * own loading, full-screen loading and no-data rows, and every other view type inflates a letter
 * row. Each letter holder gets the click listener stored here, and binding passes the item at the
 * position to the holder's bindData.
 */
package com.android.szss.sswgapplication.module.mine.kingdommessage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.LetterListBean;
import com.android.szss.sswgapplication.common.viewholder.KingdomMessageItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

/**
 * Letter rows of the kingdom message list; the loading and no-data rows come from the base adapter.
 */
public class KingdomMessageAdapter extends BaseRecycleViewAdapter<LetterListBean.LetterBean> {

    private KingdomMessageItemViewHolder.OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than these three is treated as a letter row.
        if (viewType == TYPE_LOADING || viewType == TYPE_FULLSCREEN_LOADING || viewType == TYPE_NODATA) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kingdom_message_itemview, parent, false);
        return new KingdomMessageItemViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check leaves the base adapter's loading and no-data holders unbound here.
        if (holder instanceof KingdomMessageItemViewHolder) {
            ((KingdomMessageItemViewHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * Set before the list is laid out: holders keep the listener they were created with.
     */
    public void setOnItemClickListener(KingdomMessageItemViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
