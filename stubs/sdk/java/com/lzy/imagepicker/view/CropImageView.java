/*
 * Stand-in for lzy imagepicker's com.lzy.imagepicker.view.CropImageView (the picker library is
 * served by no registry). The app only uses its crop-box shape, passed to ImagePicker.setStyle.
 */
package com.lzy.imagepicker.view;

public final class CropImageView {

    private CropImageView() {
    }

    /** Shape of the crop box. */
    public enum Style {
        RECTANGLE
    }
}
