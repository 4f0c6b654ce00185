/*
 * Shows ShopAssistantBean items, taken from the base adapter, as rows holding the employee name. A
 * tap on a row is passed to the optional listener with the row's view and its current adapter
 * position.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.bean.ShopAssistantBean;

/**
 *@description  门店营养师列表的
 */

public class ShopAssistantListAdapter extends BaseRecycleViewAdapter<ShopAssistantBean>{
    /**
     * This may stay null, and then taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopassistant_item, parent, false);
        return new PersonItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonItemViewHolder viewHolder = (PersonItemViewHolder) holder;
        ShopAssistantBean shopAssistantBean=getItem(position);
        // Only the employee name is bound, from the item the base adapter holds at this position.
        viewHolder.mNameView.setText(shopAssistantBean.getEmployeeName());
    }

    public class PersonItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mNameView;
        public PersonItemViewHolder(final View itemView) {
            super(itemView);
            this.mNameView = itemView.findViewById(R.id.shopassistant_item_name);
            itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that was removed or not yet laid out reports NO_POSITION, and its
                        // tap is dropped.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.itemClick( itemView, getAdapterPosition());
                        }
                    }
                });
        }

    }


    /**
     * Receives the tapped row view and its adapter position, which can be passed to getItem.
     */
    public interface OnItemClickListener {
        void itemClick(View view, int position);

    }
}
