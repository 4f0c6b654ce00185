/*
 * newInstance stores the photo URL and placeholder in the fragment's argument bundle, and
 * onCreateView reads them back each time the view is built. The placeholder, when non-zero, is
 * used both while loading and on a failed load. Glide is bound to this fragment, so the request
 * follows the fragment's lifecycle.
 */
package com.android.szss.sswgapplication.module.home.photograph;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of ImagePagerActivity: a zoomable photo; a tap on it closes the pager.
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_PLACE_HOLDER = "placeHolder";

    /**
     * Arguments rather than fields carry the values, so a fragment the system recreates still
     * finds them.
     */
    public static ImageDetailFragment newInstance(String url, int placeHolder) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_PLACE_HOLDER, placeHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        PhotoView photoView = view.findViewById(R.id.image_detail_photoview);
        photoView.setOnViewTapListener(new ImageDetailFragmentTapListener(this));
        RequestOptions options = new RequestOptions();
        int placeHolder = getArguments().getInt(ARG_PLACE_HOLDER);
        // Zero, also getInt's result for a missing key, means no placeholder or error drawable is
        // set.
        if (placeHolder != 0) {
            options = options.placeholder(placeHolder).error(placeHolder);
        }
        Glide.with(this).load(getArguments().getString(ARG_URL)).apply(options).into(photoView);
        return view;
    }
}
