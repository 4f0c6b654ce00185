/*
 * Holds which settings row to show, either cache clearing or sign-out, as its type.
 */
package com.android.szss.sswgapplication.module.mine.setting;

public class SettingItem {
    private ItemType mType;

    public SettingItem(ItemType itemType) {
        mType = itemType;
    }

    public ItemType getType() {
        return mType;
    }


    public enum ItemType{
        clearCache,signOut
    }

}
