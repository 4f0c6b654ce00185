/*
 * Holds one row of the profile list, tagged with an ItemType that is fixed at construction and
 * decides the row's layout and click target.
 */
package com.android.szss.sswgapplication.module.mine;

public class MineItem {

    private ItemType mType;

    public MineItem(ItemType type) {
        mType = type;
    }

    public enum ItemType {
        userInfo,
        myGrowth,
        myAdviser,
        myPrivilege,
        kingdomMessage,
        setting,

    }

    public ItemType getType() {
        return mType;
    }
}
