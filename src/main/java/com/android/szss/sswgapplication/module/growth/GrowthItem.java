/*
 * Holds the type of one growth list row, which chooses its layout and what a tap does.
 */
package com.android.szss.sswgapplication.module.growth;

public class GrowthItem {

    private ItemType mType;

    public GrowthItem(ItemType type) {
        mType = type;
    }


    public ItemType getType() {
        return mType;
    }

    public enum ItemType{
        header,
        build,
        adviser,
        honor;

    }

}
