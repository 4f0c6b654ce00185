/*
 * Shows a grid-style list of picked images followed by an add-image button, where each item is a
 * string: the sentinel IMAGE_BUTTON marks the button and any other string is an image URL loaded
 * with Glide. getItemViewType picks the row type from the string, onCreateViewHolder builds the
 * matching holder sized to a square of mItemWidth, and onBindViewHolder fills only image rows.
 * Clicks on the image, its close icon or the button all go to one
 * OrderAdviserDetailAdapter.OnItemClickListener with the clicked view and adapter position, so the
 * listener tells them apart by view. rateStatus decides on each bind whether the close icon shows.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.bumptech.glide.Glide;

public class AddImageItemAdapter extends BaseRecycleViewAdapter<String> {

    public static final int ITEMTYPE_BUTTON = 1;//按钮类型
    public static final int ITEMTYPE_IMAGE = 2;//图片类型
    public final static int SPACE_WIDTH = 10;//间距
    public final static String IMAGE_BUTTON = "iamge_button";//编码
    /**
     * Read at click time rather than captured, so a listener set after holders exist still
     * receives clicks.
     */
    private OrderAdviserDetailAdapter.OnItemClickListener mOnItemClickListener;
    private int rateStatus = 0;//是否能关闭0能关闭，其他不能关闭
    private int mItemWidth; //button和image宽

    public AddImageItemAdapter(Context context) {
        // Width of one square cell for three per row: screen width less 100dp less four 10dp gaps,
        // divided by 3 with integer truncation; for example a 1080px screen at density 3 gives
        // (1080 - 300 - 120) / 3 = 220px.
        mItemWidth = (Utils.getScreenSize(context).x
                - Utils.dp2px(context, 100)
                - Utils.dip2px(context, SPACE_WIDTH) * 4) / 3;
    }

    /**
     * 图片、删除按钮和添加按钮的点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OrderAdviserDetailAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置是否能关闭，非0时隐藏删除按钮
     *
     * @param rateStatus
     */
    public void setRateStatus(int rateStatus) {
        this.rateStatus = rateStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Items must not be null, since equals is called on the item itself.
        return getItem(position).equals(IMAGE_BUTTON) ? ITEMTYPE_BUTTON : ITEMTYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder mHolder;
        if (viewType == ITEMTYPE_BUTTON) {
            View view = layoutInflater.inflate(R.layout.addimage_button_item, parent, false);
            mHolder = new ButtonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addimage_item, parent, false);
            mHolder = new ImageViewHolder(view);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Button rows need no binding; the close icon visibility is set on every bind because
        // recycled holders keep whatever an earlier position left.
        if (getItemViewType(position) == ITEMTYPE_IMAGE) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.mCloseView.setVisibility(rateStatus == 0 ? View.VISIBLE : View.GONE);
            String imageUrl = getItem(position);
            Glide.with(holder.itemView.getContext()).load(imageUrl)
                    .apply(GlideImageLoader.options).into(imageViewHolder.mImageView);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView mImageView;
        private AppCompatImageView mCloseView; //删除按钮

        private ImageViewHolder(final View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.addimage_item_iamge);
            mCloseView = itemView.findViewById(R.id.addimage_item_close);
            // Forces the image to a mItemWidth square so three cells fit the computed row width.
            mImageView.getLayoutParams().height = mItemWidth;
            mImageView.getLayoutParams().width = mItemWidth;
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder was removed or not yet laid out, so the click
                    // is dropped rather than reported with an invalid position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(mImageView, getAdapterPosition());
                    }
                }
            });
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(mCloseView, getAdapterPosition());
                    }
                }
            });
        }
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayout;

        private ButtonViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.addimage_button_item);
            // Same square size as the image cells so the button lines up with them in the row.
            mLinearLayout.getLayoutParams().height = mItemWidth;
            mLinearLayout.getLayoutParams().width = mItemWidth;
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        // Passes the layout itself as the view, which is how the listener
                        // separates an add click from image or close clicks.
                        mOnItemClickListener.itemClick(mLinearLayout, getAdapterPosition());
                    }
                }
            });
        }

    }


}
