/*
 * Adapts the growing list of spent feeding cards for a RecyclerView. It shows card rows, one
 * footer row after the last card, and a single status row when there is no data or a network
 * error. The owning fragment hands each page to the base adapter with setAdapterData and then
 * calls addAdapterData to append it to mAllList; clearAllData empties mAllList before a refreshed
 * page. The flags hasData, hasRefresh and isNetWorkError decide getItemCount and getItemViewType,
 * and loadingValue is the footer state. Each card row's view is tagged with its position in
 * onBindViewHolder, and the click handler made in onCreateViewHolder reads that tag back.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.viewholder.SongZiNoDataViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SpendingViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.feedingstore.FooterViewHolder;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SpendingAdapter extends BaseRecycleViewAdapter<FeedingCardPOJO.DataBean> {
    //数据
    private List<FeedingCardPOJO.DataBean> mAllList = new ArrayList<>();

    // 上下文
    private Context mContext;

    // view 的类型
    //正常状态的布局类型
    private static final int TYPE_NORMAL = 1;

    //到底了
    private static final int TYPE_FOOTER = 2;

    /**
     * Type of the single status row shown for a network error or no data.
     */
    private static final int TYPE_NO_DATA = 3;

    // 存储
    private int loadingValue = ConstantUtil.LOADING;

    //网络有没有数据
    private boolean hasData;

    //布局全载完成，在TYPE_NO_DATA，将计算文字（暂无数据、网络错误）调用的开关
    private boolean hasRefresh;

    //判断网络情况的开关
    private boolean isNetWorkError;

    //调用接口
    private OnSpendingItemClickListener mSpendingItemClickListener;

    /**
     * 获取喂养卡数据
     * @return
     */
    public List<FeedingCardPOJO.DataBean> getFeedingCardList() {
        return mAllList;
    }

    public SpendingAdapter(Context context, OnSpendingItemClickListener listener) {
        this.mContext = context;
        mSpendingItemClickListener = listener;
    }

    /**
     * 添加数据
     */
    public void addAdapterData() {
        // Appends every card in the base adapter's mData, which the fragments set to the new page
        // just before this call.
        for (FeedingCardPOJO.DataBean card : mData) {
            mAllList.add(card);
        }

        // Setting both flags switches getItemCount from the one status row to the cards plus a
        // footer.
        hasData = true;
        hasRefresh = true;
        // Default footer value: LOADING_NORMAL when the whole list has 10 or fewer cards, otherwise LOADING.
        // Callers may override it afterwards with setLoadingValue.
        if (mAllList.size() <= 10) {
            loadingValue = ConstantUtil.LOADING_NORMAL;
        } else {
            loadingValue = ConstantUtil.LOADING;
        }

        notifyDataSetChanged();
    }

    /**
     * 设置底部footer的当前进行状态
     * @param loadingValue
     */
    public void setLoadingValue(int loadingValue) {
        this.loadingValue = loadingValue;
        notifyDataSetChanged();
    }

    /**
     * 判断有没有数据的状态
     * @param hasData
     */
    public void setHasData(boolean hasData) {
        // Does not redraw; the fragments call setHasRefresh next, which does.
        this.hasData = hasData;
    }

    /**
     * 是否有刷新
     * @param hasRefresh
     */
    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        notifyDataSetChanged();
    }

    /**
     * 判断是否有网络
     * @param netWorkError
     */
    public void setNetWorkError(boolean netWorkError) {
        // Does not redraw by itself; the fragments notify afterwards, directly on a failure or
        // through addAdapterData or setHasRefresh on a success.
        isNetWorkError = netWorkError;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case TYPE_NORMAL: //正常的布局类型
                View spending_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_has_spending, parent, false);
                spending_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSpendingItemClickListener != null) {
                            // The tag is the position stored in onBindViewHolder, unboxed from
                            // Integer, and the listener receives the view with that position.
                            mSpendingItemClickListener.onSpendingItemClick(view, (int) view.getTag());
                        }
                    }
                });
                viewHolder = new SpendingViewHolder(spending_view);
                break;

            //到底了
            case TYPE_FOOTER:

                //R.layout.item_type_footer
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_footer, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;

            // 暂无数据
            case TYPE_NO_DATA:

                View noDataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_loading_itemview, parent, false);
                //显示暂无数据的视图模型
                viewHolder = new SongZiNoDataViewHolder(noDataView);
                break;
            default:
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof SpendingViewHolder) {

            // The "#.0" pattern has no required integer digit. 12.5 gives "12.5", 100 gives
            // "100.0", 0.5 gives ".5" and 0 gives ".0", which is why a zero spend is written out
            // as "0.0". The balance takes "0.0", so a spent card shows "0.0" too.
            if (mAllList != null && mAllList.size() > 0) {

                ((SpendingViewHolder) holder).mCardNumTv.setText(mAllList.get(position).getCardNo());
                ((SpendingViewHolder) holder).mBalanceTv.setText(new DecimalFormat("0.0").format(mAllList.get(position).getBalance()));
                ((SpendingViewHolder) holder).mSpendingAllTv.setText("已消费: " + ((mAllList.get(position).getConsumeMoney() == 0.0) ? "0.0" : (new DecimalFormat("#.0").format(mAllList.get(position).getConsumeMoney())))+"元");
                // Read back by the click handler, so a recycled view reports the position it was
                // last bound to.
                holder.itemView.setTag(position);

                // The card image follows its face value: 500 and 200 have their own gray
                // backgrounds and any other amount, for example 100 or 300, uses the hundred
                // background.
                if (mAllList.get(position).getCardMoney()==500){
                    Glide.with(mContext).load(R.drawable.gray_five_hundred_background).into(((SpendingViewHolder) holder).mImageView);
                }else if (mAllList.get(position).getCardMoney()==200){
                    Glide.with(mContext).load(R.drawable.gray_two_hundred_background).into(((SpendingViewHolder) holder).mImageView);
                }else{
                    Glide.with(mContext).load(R.drawable.gray_one_hundred_background).into(((SpendingViewHolder) holder).mImageView);
                }
            }


        } else if (holder instanceof FooterViewHolder) {

            // The footer binds the current loadingValue only when cards exist.
            if (mAllList != null && mAllList.size() > 0) {
                //绑定数据
                ((FooterViewHolder) holder).bindData(loadingValue);
            }

        } else if (holder instanceof SongZiNoDataViewHolder) {
            //显示暂无数据
            ((SongZiNoDataViewHolder) holder).bindData(isNetWorkError, hasRefresh);
        }
    }

    @Override
    public int getItemViewType(int position) {

        //网络错误或没有数据时，显示暂无数据的样式
        if (isNetWorkError || !hasData) {
            // Checked first, so in the error or no-data state every position gets the status row;
            // before the first result hasData is still false, so the list starts with that row.
            return TYPE_NO_DATA;
        }

        //如果当前位置是最后一个，显示底部footer样式
        if (position == mAllList.size() && mAllList.size() > 0) {
            // The position just past the last card is the footer; with 25 cards the footer is at
            // position 25.
            return TYPE_FOOTER;
        }
        //其余位置显示信息条目的样式
        return TYPE_NORMAL;


    }

    @Override
    public int getItemCount() {
        // Until the first result arrives (hasRefresh false), and in the error or empty state, the
        // list shows one status row. Otherwise it is size + 1: 25 cards give 26.
        return hasRefresh && hasData && !isNetWorkError ? mAllList.size() + 1 : 1;
    }

    /**
     * 清除所有的数据
     */
    public void clearAllData() {
        if (mAllList != null) {
            // Does not redraw; the fragments append the new page right after this, and
            // addAdapterData notifies.
            mAllList.clear();
        }
    }


    /**
     * Implemented by SpendingFragment to open the tapped card.
     */
    public interface OnSpendingItemClickListener {
        void onSpendingItemClick(View view, int position);
    }
}
