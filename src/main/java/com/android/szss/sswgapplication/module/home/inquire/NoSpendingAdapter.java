/*
 * Lists a user's feeding cards in a RecyclerView with each card's balance, amount spent and card
 * number, plus a footer row, or a single status row on error or when there is no data. Pages
 * arrive in the inherited mData, and addAdapterData appends them to mAllList and notifies;
 * clearAllData empties the list before a reload. A row click goes to OnNoSpendingItemClickListener
 * with the position that onBindViewHolder stored as the row's tag. Each card's getCardMoney picks
 * its background image.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.viewholder.NoSpendingViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SongZiNoDataViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.feedingstore.FooterViewHolder;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NoSpendingAdapter extends BaseRecycleViewAdapter<FeedingCardPOJO.DataBean> {
	private Context mContext;

	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_FOOTER = 2;
	private static final int TYPE_NO_DATA = 3;
	/**
	 * Any of these flags changed through its setter is read only on the next notify; setHasData
	 * and setNetWorkError do not notify themselves.
	 */
	private boolean isNetWorkError, hasData, hasRefresh;
	private List<FeedingCardPOJO.DataBean> mAllList = new ArrayList<>();
	private int loadingValue = ConstantUtil.LOADING;

	public NoSpendingAdapter(Context mContext, OnNoSpendingItemClickListener mOnNoSpendingItemClickListener) {
		this.mContext = mContext;
		this.mOnNoSpendingItemClickListener = mOnNoSpendingItemClickListener;
	}

	/**
	 * Appends mData to the accumulated list; clear first to start over. Lists of 10 or fewer get
	 * LOADING_NORMAL, otherwise LOADING.
	 */
	public void addAdapterData() {
		for (FeedingCardPOJO.DataBean card : mData) {
			mAllList.add(card);
		}
		//判断是否有数据
		hasData = true;
		//判断是否处于加载数据状态
		hasRefresh = true;
		//判断加载数据超过10条的话，有数据
		if (mAllList.size() <= 10) {
			loadingValue = ConstantUtil.LOADING_NORMAL;
		} else {
			loadingValue = ConstantUtil.LOADING;
		}

		notifyDataSetChanged();
	}

	public void setLoadingValue(int value) {
		loadingValue = value;
		notifyDataSetChanged();
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	/**
	 * Returns the adapter's own list, not a copy, so a caller's changes to it alter what the
	 * adapter shows.
	 */
	public List<FeedingCardPOJO.DataBean> getFeedingCardList() {
		return mAllList;
	}

	public void setHasRefresh(boolean hasRefresh) {
		this.hasRefresh = hasRefresh;
		notifyDataSetChanged();
	}

	public void setNetWorkError(boolean isNetWorkError) {
		this.isNetWorkError = isNetWorkError;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View mViewOfLayout = null;
		switch (viewType) {
			//正常加载
			case TYPE_NORMAL:
				mViewOfLayout = LayoutInflater.from(mContext).inflate(R.layout.item_no_spending, parent, false);
				// The listener is attached once per created view and reads the position from the
				// tag at click time, so a recycled view reports the row it was last bound to.
				mViewOfLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnNoSpendingItemClickListener != null) {
							mOnNoSpendingItemClickListener.onNoSpendingItemClick(v, (Integer) v.getTag());
						}
					}
				});
				holder = new NoSpendingViewHolder(mViewOfLayout);
				break;
			//底部
			case TYPE_FOOTER:
				mViewOfLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_footer, parent, false);
				holder = new FooterViewHolder(mViewOfLayout);
				break;
			//没数据及网络加载错误
			case TYPE_NO_DATA:
				mViewOfLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_loading_itemview, parent, false);
				holder = new SongZiNoDataViewHolder(mViewOfLayout);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		//绑定正常数据
		if (holder instanceof NoSpendingViewHolder) {
			if (mAllList!=null && mAllList.size() > 0){
				((NoSpendingViewHolder) holder).mNoSpendingBalanceTv.setText(new DecimalFormat("#.0").format(mAllList.get(position).getBalance()));
				((NoSpendingViewHolder) holder).mHasSpendingTv.setText("已消费: " + (mAllList.get(position).getConsumeMoney() == 0 ? "0.0" : new DecimalFormat("#.0").format(mAllList.get(position).getConsumeMoney())) + "元");
				((NoSpendingViewHolder) holder).mCardNumTv.setText(mAllList.get(position).getCardNo());
				// This tag is what the click listener attached in onCreateViewHolder reads as the
				// position.
				holder.itemView.setTag(position);
				// 500 and 200 each get their own background; any other amount uses the one-hundred
				// background.
				if (mAllList.get(position).getCardMoney() == 500){
					Glide.with(mContext).load(R.drawable.five_hundred_background).into(((NoSpendingViewHolder) holder).mBackgroundIv);
				}else if (mAllList.get(position).getCardMoney() == 200){
					Glide.with(mContext).load(R.drawable.two_hundred_background).into(((NoSpendingViewHolder) holder).mBackgroundIv);
				}else {
					Glide.with(mContext).load(R.drawable.one_hundred_background).into(((NoSpendingViewHolder) holder).mBackgroundIv);
				}
			}

		}
		//绑定footer数据
		else if (holder instanceof FooterViewHolder) {
			// The footer receives loadingValue only when cards exist.
			if (mAllList != null && mAllList.size() > 0) {
				((FooterViewHolder) holder).bindData(loadingValue);
			}
		} else if (holder instanceof SongZiNoDataViewHolder) {
			//绑定没数据及网络错误的数据
			((SongZiNoDataViewHolder) holder).bindData(isNetWorkError, hasRefresh);
		}

	}

	@Override
	public int getItemViewType(int position) {
		int type;
		//网络无效
		if (isNetWorkError || !hasData) {
			type = TYPE_NO_DATA;
		} else {
			//网络有效
			//如果是最后一个Item 则显示Footer
			if (position == mAllList.size() && mAllList.size() > 0) {
				// With 8 cards, positions 0–7 are cards and 8 is the footer slot added by
				// getItemCount.
				type = TYPE_FOOTER;
			} else {
				//否则显示Item
				type = TYPE_NORMAL;
			}
		}
		return type;
	}



	@Override
	public int getItemCount() {
		// Only the single status row exists until a refresh has been marked, and in the error or
		// empty state, where getItemViewType makes every row the status row.
		return hasRefresh && hasData && !isNetWorkError ? mAllList.size() + 1 : 1;
	}

	/**
	 * Does not notify; the next addAdapterData refreshes the list.
	 */
	public void clearAllData() {
		if (mAllList != null) {
			mAllList.clear();
		}
	}


	//卡片点击监听
	private OnNoSpendingItemClickListener mOnNoSpendingItemClickListener;
	/**
	 * Callback for a tapped card row; the position indexes the list returned by
	 * getFeedingCardList.
	 */
	public interface OnNoSpendingItemClickListener {
		void onNoSpendingItemClick(View view, int position);
	}

}
