/*
 * Feeds a RecyclerView with a card's spending records: one row per record plus a footer row, or a
 * single status row when there is no data or a network error. Callers fill the inherited mData
 * page, then call addAdapterData, which appends it to mAllList, updates hasData, hasRefresh and
 * loadingValue, and notifies. clearAllData empties the list for a reload. getItemCount,
 * getItemViewType and onBindViewHolder all read those flags, so a flag changed through setHasData
 * or setNetWorkError shows only after a later notify. mCardStyle picks the amount colour and the
 * row background for every record.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.common.viewholder.SongZiNoDataViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SpendingRecordViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.feedingstore.FooterViewHolder;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardRecordsPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡消费记录adapter
 */

public class CardRecordAdapter extends BaseRecycleViewAdapter<FeedingCardRecordsPOJO.DataBean> {
  private Context mContext;

  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_FOOTER = 2;
  private static final int TYPE_NO_DATA = 3;
  /**
   * Card value that selects the row style: 500 is red, 200 is green, and anything else is blue.
   */
  private double mCardStyle;
  /**
   * isNetWorkError or a false hasData turns every row into the status row; hasRefresh decides
   * whether record rows are counted at all.
   */
  private boolean isNetWorkError, hasData, hasRefresh;
  private List<FeedingCardRecordsPOJO.DataBean> mAllList = new ArrayList<>();
  /**
   * Value handed to the footer's bindData; addAdapterData and setLoadingValue overwrite it.
   */
  private int loadingValue = ConstantUtil.LOADING;

  public CardRecordAdapter(Context mContext, double mCardStyle) {
    this.mContext = mContext;
    this.mCardStyle = mCardStyle;
  }

  /**
   * Appends the current mData page to mAllList, so pages accumulate. Call clearAllData before
   * reloading from the start. Any list of 10 or fewer gets LOADING_NORMAL, otherwise LOADING.
   */
  public void addAdapterData() {
    for (FeedingCardRecordsPOJO.DataBean record : mData) {
      mAllList.add(record);
    }
    //判断是否有数据
    hasData = !mAllList.isEmpty();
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
    // Does not notify; the change appears at the next notifyDataSetChanged, such as one from
    // setHasRefresh or setLoadingValue.
    this.hasData = hasData;
  }

  public void setHasRefresh(boolean hasRefresh) {
    this.hasRefresh = hasRefresh;
    notifyDataSetChanged();
  }

  public void setNetWorkError(boolean isNetWorkError) {
    // Like setHasData, this waits for a later notify to take effect.
    this.isNetWorkError = isNetWorkError;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    View mViewOfLayout = null;
    // Each view type inflates its own layout; any other type leaves the holder null.
    switch (viewType) {
      //正常加载
      case TYPE_NORMAL:
        mViewOfLayout = LayoutInflater.from(mContext).inflate(R.layout.item_card_record, parent, false);
        holder = new SpendingRecordViewHolder(mViewOfLayout);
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
    if (holder instanceof SpendingRecordViewHolder) {
      ((SpendingRecordViewHolder) holder).deDuctMonTv.setText(new DecimalFormat("#.0").format(Double.parseDouble(mAllList.get(position).getConsumeMoney())));
      ((SpendingRecordViewHolder) holder).spendingLocationTv.setText(mAllList.get(position).getStoreName());
      ((SpendingRecordViewHolder) holder).orderNumTv.setText("订单号：" + mAllList.get(position).getOrderNo());
      ((SpendingRecordViewHolder) holder).date.setText(mAllList.get(position).getConsumeDate());


      // One builder is made per bind, and only the branch matching mCardStyle loads into it.
      RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).asDrawable();
          //改变金额颜色值以及记录背景图片
          if (mCardStyle == 500) {
            ((SpendingRecordViewHolder) holder).mYuanTv.setTextColor(mContext.getResources().getColor(R.color.red_ff60a0));
            ((SpendingRecordViewHolder) holder).deDuctMonTv.setTextColor(mContext.getResources().getColor(R.color.red_ff60a0));
            // A SimpleTarget is used so the loaded drawable is applied with setBackground rather
            // than as the view's image.
            requestBuilder.load(R.drawable.red_record)
            .apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_fullscreen_loading))
              .into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition){
                  ((SpendingRecordViewHolder) holder).cardBackgroundIv.setBackground(resource);
                }

            });
          } else if (mCardStyle == 200) {
            ((SpendingRecordViewHolder) holder).mYuanTv.setTextColor(mContext.getResources().getColor(R.color.green_bce24e));
            ((SpendingRecordViewHolder) holder).deDuctMonTv.setTextColor(mContext.getResources().getColor(R.color.green_bce24e));
            requestBuilder.load(R.drawable.green_record)
            .apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_fullscreen_loading))
              .into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition){
                  ((SpendingRecordViewHolder) holder).cardBackgroundIv.setBackground(resource);
                }

            });

          } else {
            ((SpendingRecordViewHolder) holder).mYuanTv.setTextColor(mContext.getResources().getColor(R.color.blue_5bb9e7));
            ((SpendingRecordViewHolder) holder).deDuctMonTv.setTextColor(mContext.getResources().getColor(R.color.blue_5bb9e7));
            requestBuilder.load(R.drawable.blue_record)
            .apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_fullscreen_loading))
              .into(new SimpleTarget<Drawable>() {

              @Override
              public void onResourceReady(Drawable resource, Transition<? super Drawable> transition){
                ((SpendingRecordViewHolder) holder).cardBackgroundIv.setBackground(resource);
              }

              });
        }

    }
    //绑定footer数据
    else if (holder instanceof FooterViewHolder) {
      // The footer is bound only when records exist; with an empty list it keeps whatever state it
      // last had.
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
    // Until hasRefresh is set only the status row exists; after that there is one row per record
    // plus one.
    return hasRefresh ? mAllList.size() + 1 : 1;
  }

  /**
   * Does not notify; the next addAdapterData refreshes the list.
   */
  public void clearAllData() {
    if (mAllList != null) {
      mAllList.clear();
    }
  }

}
