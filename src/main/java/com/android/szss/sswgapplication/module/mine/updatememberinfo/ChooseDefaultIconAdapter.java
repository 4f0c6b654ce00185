/*
 * Shows a grid of default icons whose data items are drawable resource ids. Each square cell is
 * sized to the screen width, and taps are reported to a listener with the tapped view and its
 * position.
 */
package com.android.szss.sswgapplication.module.mine.updatememberinfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class ChooseDefaultIconAdapter extends BaseRecycleViewAdapter<Integer> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Gap in pixels used when sizing cells: three columns leave four gaps across the screen.
     */
    public static final int IMAGE_SPACE = 30;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is a drawable resource id, unboxed here and set straight onto the image.
        int res = getDataList().get(position);
        ((ImageViewHolder)holder).mImageView.setImageResource(res);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImageView;

        private ImageViewHolder(View itemView) {
            super(itemView);

            // Three columns share the width left after four gaps, so a 1080-pixel-wide screen
            // gives (1080 - 120) / 3 = 320 pixels per side.
            int imageWidthAndHeight = (Utils.getScreenSize(itemView.getContext()).x - 4 * IMAGE_SPACE) / 3;
            mImageView = itemView.findViewById(R.id.item_image);
            mImageView.getLayoutParams().height = imageWidthAndHeight;
            mImageView.getLayoutParams().width = imageWidthAndHeight;

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder that is being removed or is not yet laid out has no position, so
                    // the tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The adapter's field is read at tap time, so a listener set after the holders
                    // exist still gets clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(mImageView,getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void itemClick(View view,int position);
    }
}
