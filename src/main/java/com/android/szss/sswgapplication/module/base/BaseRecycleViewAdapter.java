package com.android.szss.sswgapplication.module.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base list adapter holding the rows in mData. One status row (load-more, full-screen loading or
 * no data) may follow the rows; it is not part of mData, and getItem returns null for it.
 */
public class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the status rows; subclasses keep their own types apart from these.
     */
    public static final int TYPE_LOADING = 10001;
    public static final int TYPE_FULLSCREEN_LOADING = 10002;
    public static final int TYPE_NODATA = 10003;
    private static final int TYPE_NONE = 0;

    protected List<T> mData = new ArrayList<>();

    /**
     * The status row shown after the rows, or TYPE_NONE.
     */
    private int mStatusType = TYPE_NONE;

    /**
     * The live list: changes made to it show after the next notify.
     */
    public List<T> getDataList() {
        return mData;
    }

    /**
     * Returns the row at position, or null for the status row.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the rows with a copy of list; null leaves no rows.
     */
    public void setAdapterData(List<T> list) {
        mData.clear();
        addData(list);
    }

    /**
     * Appends the rows of list; null adds nothing.
     */
    public void addData(Collection<? extends T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes every row and the status row.
     */
    public void clearData() {
        mData.clear();
        mStatusType = TYPE_NONE;
        notifyDataSetChanged();
    }

    /**
     * Shows the load-more row after the rows.
     */
    public void addLoadingView() {
        setStatus(TYPE_LOADING);
    }

    public void removeLoadingView() {
        removeStatus(TYPE_LOADING);
    }

    /**
     * Shows one loading row filling the list, e.g. before the first page arrives.
     */
    public void addFullScreenLoading() {
        setStatus(TYPE_FULLSCREEN_LOADING);
    }

    public void removeFullScreenLoading() {
        removeStatus(TYPE_FULLSCREEN_LOADING);
    }

    /**
     * Empties the list and shows the no-data row in its place.
     */
    public void addNodataView() {
        mData.clear();
        setStatus(TYPE_NODATA);
    }

    private void setStatus(int type) {
        mStatusType = type;
        notifyDataSetChanged();
    }

    private void removeStatus(int type) {
        if (mStatusType == type) {
            setStatus(TYPE_NONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mStatusType == TYPE_NONE ? 0 : 1);
    }

    /**
     * The status row gets its TYPE_ constant, every other row TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? mStatusType : TYPE_NONE;
    }

    /**
     * Creates the status rows; subclasses create their own types and hand the rest to this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new StatusViewHolder(inflater.inflate(R.layout.loading_itemview, parent, false));
        }
        View view = inflater.inflate(R.layout.network_loading_itemview, parent, false);
        boolean loading = viewType == TYPE_FULLSCREEN_LOADING;
        ((ImageView) view.findViewById(R.id.network_loading_itemview_icon))
                .setImageResource(loading ? R.drawable.ic_fullscreen_loading : R.drawable.ic_nodata);
        ((TextView) view.findViewById(R.id.network_loading_itemview_text))
                .setText(loading ? R.string.tip_loading : R.string.tip_nodata);
        return new StatusViewHolder(view);
    }

    /**
     * Status rows show fixed content, so there is nothing to bind; subclasses may call this
     * for any holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private static class StatusViewHolder extends RecyclerView.ViewHolder {
        StatusViewHolder(View itemView) {
            super(itemView);
        }
    }
}
