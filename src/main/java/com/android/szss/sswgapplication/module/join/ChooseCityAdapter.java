/*
 * Shows ProvinceModel entries as single text rows in a RecyclerView and reports the tapped entry
 * to one registered callback. Every row is inflated from the same layout and shows the model's
 * name. The click listener is attached again on each bind, so it captures the model currently at
 * that position rather than one from an earlier bind.
 */
package com.android.szss.sswgapplication.module.join;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.model.ProvinceModel;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class ChooseCityAdapter extends BaseRecycleViewAdapter<ProvinceModel> {

    /**
     * Null until set, and clicks are ignored while it is null; it is read at click time, so a
     * callback set after rows are bound still receives clicks.
     */
    private ChooseCityItemClickEvent mChooseCityItemClickEvent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.choosecity_itemview, parent, false);
        return new TextViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProvinceModel provinceModel = getItem(position);
        // The cast holds because onCreateViewHolder only creates TextViewHodler instances.
        bindData(provinceModel, (TextViewHodler) holder);
    }

    private void bindData(final ProvinceModel provinceModel, TextViewHodler textViewHodler) {
        textViewHodler.mCityTv.setText(provinceModel.getName());

        textViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseCityItemClickEvent != null) {
                    mChooseCityItemClickEvent.itemClickAction(provinceModel);
                }
            }
        });
    }

    class TextViewHodler extends RecyclerView.ViewHolder {

        private AppCompatTextView mCityTv;

        public TextViewHodler(View itemView) {
            super(itemView);
            // The text view is found once per holder and reused on every later bind.
            mCityTv = itemView.findViewById(R.id.choosecity_itemview_text);
        }
    }

    public interface ChooseCityItemClickEvent {
        void itemClickAction(ProvinceModel provinceModel);
    }

    public void setChooseCityItemClickEvent(ChooseCityItemClickEvent chooseCityItemClickEvent) {
        mChooseCityItemClickEvent = chooseCityItemClickEvent;
    }
}
