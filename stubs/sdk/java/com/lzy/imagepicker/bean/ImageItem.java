/*
 * Stand-in for lzy imagepicker's com.lzy.imagepicker.bean.ImageItem (the picker library is served
 * by no registry): one chosen image, as ImageGridActivity returns it. path is the file to use
 * (the cropped copy when cropping is on); name is its file name.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** File name, e.g. "IMG_1.jpg". */
    public String name;
    /** Absolute path of the image file. */
    public String path;

    /** Two items are the same image when their paths are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
