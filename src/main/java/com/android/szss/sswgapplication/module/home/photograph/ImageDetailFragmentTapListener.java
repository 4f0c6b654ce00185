package com.android.szss.sswgapplication.module.home.photograph;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Finishes the activity hosting the given image detail fragment whenever the photo view is tapped,
 * wherever the tap lands.
 */
class ImageDetailFragmentTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final ImageDetailFragment fragment;

    ImageDetailFragmentTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
