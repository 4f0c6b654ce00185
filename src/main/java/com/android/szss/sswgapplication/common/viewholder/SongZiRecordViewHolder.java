package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.pojo.SongZiRecordsPOJO;

public class SongZiRecordViewHolder extends RecyclerView.ViewHolder {

    private TextView mSongZiTv;
    private TextView mSongZiResourceTv;
    private TextView mRecordNumTv;
    private TextView mDateTv;

    public SongZiRecordViewHolder(View itemView) {
        super(itemView);
        mSongZiTv = itemView.findViewById(R.id.tv_get_songzibi);
        mSongZiResourceTv = itemView.findViewById(R.id.tv_records_resource);
        mRecordNumTv = itemView.findViewById(R.id.tv_songzibi_record_order_num);
        mDateTv = itemView.findViewById(R.id.tv_songzibi_record_date);
    }

    /**
     * Fills one coin record row. The order line and the date are shown only when an order number
     * exists.
     */
    public void bindData(SongZiRecordsPOJO.DataBean dataBean) {
        mSongZiTv.setText(dataBean.getPineNutCoin());
        mSongZiResourceTv.setText(dataBean.getName());
        // A null or empty order number blanks the order line and the date instead of showing the
        // prefix alone.
        if (TextUtils.isEmpty(dataBean.getOrderNo())) {
            mRecordNumTv.setText("");
            mDateTv.setText("");
        } else {
            mRecordNumTv.setText("订单号：" + dataBean.getOrderNo());
            mDateTv.setText(dataBean.getDutyTime());
        }
    }
}
