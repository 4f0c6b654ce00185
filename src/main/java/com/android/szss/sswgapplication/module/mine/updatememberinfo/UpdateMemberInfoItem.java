/*
 * Marks one edit-profile row as the icon, name, password or identity entry through its type.
 */
package com.android.szss.sswgapplication.module.mine.updatememberinfo;

public class UpdateMemberInfoItem {

    private ItemType mType;

    public UpdateMemberInfoItem(ItemType type) {
        mType = type;
    }

    public ItemType getType() {
        return mType;
    }


    public enum ItemType{
        updateIcon,updateName,updatePassword,updateIdentity
    }

}
