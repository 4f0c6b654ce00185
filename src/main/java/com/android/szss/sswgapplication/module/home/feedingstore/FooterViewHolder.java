/*
 * Switches a list footer between a loading view, an end-of-list view and a loading-failed view.
 * The three views are looked up once in the constructor. bindData first hides all three and then
 * shows the one that matches the state code it was given.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public View loadingView, endView, loadingFailedView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(R.id.loading_viewstub);
        endView = itemView.findViewById(R.id.end_viewstub);
        loadingFailedView = itemView.findViewById(R.id.network_error_viewstub);
    }

    public static final int LOADING = 1001;
    public static final int LOADING_FAILED = 1002;
    public static final int LOADING_END = 1003;
    public static final int NORMAl = 1004;
    public static final int NETWORK_ERROR = 1005;

    public void bindData(int loadingValue) {
        switch (loadingValue) {
            case LOADING:
                setAllGone();
                loadingView.setVisibility(View.VISIBLE);
                break;
            case LOADING_END:
                setAllGone();
                endView.setVisibility(View.VISIBLE);
                break;
            case LOADING_FAILED:
                setAllGone();
                loadingFailedView.setVisibility(View.VISIBLE);
                break;
            case NORMAl:
                setAllGone();
                break;
            // NETWORK_ERROR and any unknown code land here and leave the current visibility
            // untouched, so whatever the footer showed before stays on screen.
            default:
                break;
        }
    }

    /**
     * The null checks let this run even if one of the ids is missing from the inflated footer
     * layout.
     */
    private void setAllGone() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (endView != null) {
            endView.setVisibility(View.GONE);
        }
        if (loadingFailedView != null) {
            loadingFailedView.setVisibility(View.GONE);
        }
    }
}
