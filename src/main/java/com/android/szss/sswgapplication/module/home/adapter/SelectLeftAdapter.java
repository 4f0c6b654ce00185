/*
 * Shows a list of province names for a location picker, with the selected row in white and the
 * others in gray. setAdapterData swaps the list and redraws it. setSelectedPosition only records
 * the index, so the highlight moves on the next redraw.
 */
package com.android.szss.sswgapplication.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.pojo.ZonePOJO;

import java.util.ArrayList;
import java.util.List;

public class SelectLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZonePOJO.DataBean> mDataBeenList = new ArrayList<>();
    /**
     * Compared against each row's position in getView. It starts at 0, so the first row is
     * highlighted until this is set.
     */
    private int selectedPosition;

    public SelectLeftAdapter(Context context) {
        this.mContext = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition= position;
    }

    public void setAdapterData(List<ZonePOJO.DataBean> listData) {
        mDataBeenList = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView never indexes into it.
        return mDataBeenList != null && mDataBeenList.size() > 0 ? mDataBeenList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SortLeftViewHolder mHolder;
        // On first inflation the holder is stored in the row's tag, and recycled rows reuse it to
        // skip findViewById.
        if (convertView == null) {
            mHolder = new SortLeftViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_province, null);
            mHolder.mLeftTv = convertView.findViewById(R.id.left_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (SortLeftViewHolder) convertView.getTag();
        }

        mHolder.mLeftTv.setText(mDataBeenList.get(position).getProvinceName());
        // Both branches set the background because a recycled row keeps the color from its
        // previous position.
        if (selectedPosition == position) {
            mHolder.mLeftTv.setBackgroundColor(mContext.getResources().getColor(R.color.all_white));
        } else {
            mHolder.mLeftTv.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f3f3f3));
        }

        return convertView;
    }

    public static class SortLeftViewHolder {
        private TextView mLeftTv;
    }
}
