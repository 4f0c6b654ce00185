/*
 * Shows each string of a notes list as one row inflated from item_version_reason, and each holder
 * keeps its TextView for reuse.
 */
package com.android.szss.sswgapplication.common.version;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

import java.util.List;

/**
 * Lists the update notes of a new version in VersionUtil's update dialog, one line each.
 */
public class VersionReasonAdapter extends RecyclerView.Adapter<VersionReasonAdapter.ReasonViewHolder> {

    private final Context mContext;

    /**
     * Kept as passed, not copied, so changes made later by the caller show up after a notify call.
     */
    private final List<String> mReasons;

    public VersionReasonAdapter(Context context, List<String> reasons) {
        mContext = context;
        mReasons = reasons;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ReasonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_version_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.mReasonText.setText(mReasons.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads the
        // null list.
        return mReasons == null ? 0 : mReasons.size();
    }

    /**
     * One note.
     */
    static class ReasonViewHolder extends RecyclerView.ViewHolder {

        private final TextView mReasonText;

        ReasonViewHolder(View itemView) {
            super(itemView);
            mReasonText = itemView.findViewById(R.id.version_reason_text);
        }
    }
}
