/*
 * Marks a service row as chat, phone or pick-up, which decides what ServiceFragment.itemClick
 * does.
 */
package com.android.szss.sswgapplication.module.service;

public class ServiceItem {

    private ItemType mType;

    public ServiceItem(ItemType type) {
        mType = type;
    }

    public ItemType getType() {
        return mType;
    }


    public enum ItemType{
        chat,phone,pickUp
    }

}
