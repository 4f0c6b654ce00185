/*
 * Shows the service-review row of an order, where the user picks a shop assistant from a nested
 * list, writes a comment and submits. The holder is also the click listener of its nested
 * ShopAssistantListAdapter. Picking an entry calls itemClick, which hides the list, shows the
 * chosen name and stores the choice in the bound bean. Tapping the name toggles the list. The
 * add-adviser and commit buttons report this row's position to the outer adapter's listener.
 * bindData refills the nested list and switches the row between editable and read-only by rate
 * status.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserDetailAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.ShopAssistantListAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.bean.AdviserShopAssistantBean;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * <p>Description:服务建议</p>
 */

public class AdviserShopAssistantItemViewHolder extends RecyclerView.ViewHolder implements ShopAssistantListAdapter.OnItemClickListener {
	/**
	 * The outer listener. The add-adviser and commit clicks both report here, told apart by the
	 * view passed.
	 */
	private OrderAdviserDetailAdapter.OnItemClickListener mOnItemClickListener;
	private AppCompatTextView mAddAdviserButton;
	private AppCompatTextView mShopAssistantNameView;
	private RecyclerView mRecyclerView;
	private MaterialEditText mContentEditText;
	private AppCompatButton mCommitButton;
	private GradientDrawable mCommitButtonGrad;
	private AdviserShopAssistantBean mAdviserShopAssistantBean;
	private Context mContext;
	private ShopAssistantListAdapter mShopAssistantListAdapter;

	public AdviserShopAssistantItemViewHolder(View itemView, final OrderAdviserDetailAdapter.OnItemClickListener onItemClickListener) {
		super(itemView);
		mContext = itemView.getContext();
		mOnItemClickListener = onItemClickListener;
		mAddAdviserButton = itemView.findViewById(R.id.adviser_shopassistant_itemview_addadviser);
		mShopAssistantNameView = itemView.findViewById(R.id.adviser_shopassistant_itemview_personnameview);
		mRecyclerView = itemView.findViewById(R.id.adviser_shopassistant_itemview_recyclerview);
		mContentEditText = itemView.findViewById(R.id.adviser_shopassistant_itemview_edittext);
		mCommitButton = itemView.findViewById(R.id.adviser_shopassistant_itemview_commitbutton);
		mCommitButtonGrad = (GradientDrawable) mCommitButton.getBackground().mutate();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		mShopAssistantListAdapter = new ShopAssistantListAdapter();
		mShopAssistantListAdapter.setOnItemClickListener(this);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(mShopAssistantListAdapter);

		// Asking the parent not to intercept lets the nested list scroll inside the outer
		// scrolling list. Returning false still lets the list handle the touch itself.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//通知父控件不要拦截触摸事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		mAddAdviserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getAdapterPosition() == RecyclerView.NO_POSITION) {
					return;
				}
				if (mOnItemClickListener != null) {
					// The bean is updated along with the view, so later binds of this item keep
					// the button hidden. This happens only when a listener is set.
					mAdviserShopAssistantBean.setShowAddAdviserButton(false);
					mAddAdviserButton.setVisibility(View.GONE);
					mOnItemClickListener.itemClick(mAddAdviserButton,getAdapterPosition());
				}
			}
		});

		mShopAssistantNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the name opens or closes the nested assistant list.
				mRecyclerView.setVisibility(mRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		mCommitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getAdapterPosition() == RecyclerView.NO_POSITION) {
					return;
				}
				if (mAdviserShopAssistantBean != null) {
					// Only a comment that Utils.isEmpty rejects as empty is copied. Otherwise the
					// bean's earlier content stays as it was.
					if (!Utils.isEmpty(String.valueOf(mContentEditText.getText())))
						mAdviserShopAssistantBean.setContent(String.valueOf(mContentEditText.getText()));
				}
				if (onItemClickListener != null) {
					onItemClickListener.itemClick(mCommitButton, getAdapterPosition());
				}
			}
		});
	}

	public void bindData(AdviserShopAssistantBean adviserShopAssistantBean) {
		mAdviserShopAssistantBean = adviserShopAssistantBean;
		// The button appears only with at least two assistants to choose from and while the bean
		// still allows it. For example, a list of one assistant hides it.
		if (mAdviserShopAssistantBean.getShopAssistantList().size() > 1 && mAdviserShopAssistantBean.isShowAddAdviserButton()) {
			mAddAdviserButton.setVisibility(View.VISIBLE);
		} else {
			mAddAdviserButton.setVisibility(View.GONE);
		}
		// Clearing before adding replaces the previous item's entries, since the holder and its
		// nested adapter are reused.
		mShopAssistantListAdapter.getDataList().clear();
		mShopAssistantListAdapter.addData(adviserShopAssistantBean.getShopAssistantList());
		// Status 0 means not yet rated: everything is editable and the name shows the choice made
		// so far, or a placeholder. Otherwise the stored choice and comment are shown and inputs
		// are disabled.
		if (adviserShopAssistantBean.getRateStatus() == 0) {
			mShopAssistantNameView.setEnabled(true);
			mRecyclerView.setEnabled(true);
			mContentEditText.setEnabled(true);
			mCommitButton.setEnabled(true);
			mCommitButton.setText(mContext.getString(R.string.assess));
			mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.green_bce24e));

			// Before any choice the name view shows the placeholder string.
			mShopAssistantNameView.setText(adviserShopAssistantBean.getShopAssistantBean() == null
					? mContext.getString(R.string.squirrel_name) : adviserShopAssistantBean.getShopAssistantBean().getEmployeeName());
			mContentEditText.setText("");
		} else {
			mShopAssistantNameView.setEnabled(false);
			mRecyclerView.setEnabled(false);
			mContentEditText.setEnabled(false);
			mCommitButton.setEnabled(false);
			mCommitButton.setText(mContext.getString(R.string.assessed));
			mCommitButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.gray_e5e5e5));

			// In the rated branch the bean must already hold a chosen assistant, because its name
			// is read without a check.
			mShopAssistantNameView.setText(adviserShopAssistantBean.getShopAssistantBean().getEmployeeName());
			mContentEditText.setText(adviserShopAssistantBean.getContent());
		}
	}

	@Override
	public void itemClick(View view, int position) {
		// Only clicks from the assistant item view are handled. The position indexes the bean's
		// assistant list, which was loaded in the same order into the nested adapter by bindData.
		if (view.getId() == R.id.shopassistant_item) {
			mRecyclerView.setVisibility(View.GONE);
			mShopAssistantNameView.setText(mAdviserShopAssistantBean.getShopAssistantList().get(position).getEmployeeName());
			mAdviserShopAssistantBean.setShopAssistantBean(mAdviserShopAssistantBean.getShopAssistantList().get(position));
		}
	}
}
