/*
 * Part of the stand-in for the NetEase IM SDK (served by no registry): the in-memory message
 * service behind NIMClient.getService(MsgService.class) and (MsgServiceObserve.class). It keeps
 * one recent contact per account that wrote, the chat on screen and the recent-contact observers.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InMemoryMsgService implements MsgService, MsgServiceObserve {

    private final Map<String, Contact> mContacts = new LinkedHashMap<>();
    private final List<Observer<List<RecentContact>>> mObservers = new ArrayList<>();
    private String mChattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum mChattingType = SessionTypeEnum.None;

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        mChattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        mChattingType = sessionType == null ? SessionTypeEnum.None : sessionType;
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            for (Contact contact : mContacts.values()) {
                if (contact.mUnreadCount > 0) {
                    contact.mUnreadCount = 0;
                    changed.add(contact.copy());
                }
            }
        }
        notifyObservers(changed);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Contact contact : mContacts.values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        } else {
            mObservers.remove(observer);
        }
    }

    /**
     * A P2P message from fromAccount arrives: its contact takes the text and, unless that chat is
     * on screen, one more unread message; the observers are told.
     */
    void receive(String fromAccount, String text) {
        if (fromAccount == null || fromAccount.isEmpty()) {
            throw new IllegalArgumentException("fromAccount is empty");
        }
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            Contact contact = mContacts.get(fromAccount);
            if (contact == null) {
                contact = new Contact(fromAccount);
                mContacts.put(fromAccount, contact);
            }
            contact.mContent = text;
            boolean onScreen = mChattingType == SessionTypeEnum.P2P && fromAccount.equals(mChattingAccount);
            if (!onScreen) {
                contact.mUnreadCount++;
            }
            changed.add(contact.copy());
        }
        notifyObservers(changed);
    }

    /** Observers are told on the main thread: at once when already on it, else by a post. */
    private void notifyObservers(final List<RecentContact> changed) {
        if (changed.isEmpty()) {
            return;
        }
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                List<Observer<List<RecentContact>>> observers;
                synchronized (InMemoryMsgService.this) {
                    observers = new ArrayList<>(mObservers);
                }
                for (Observer<List<RecentContact>> observer : observers) {
                    observer.onEvent(new ArrayList<>(changed));
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tell.run();
        } else {
            new Handler(Looper.getMainLooper()).post(tell);
        }
    }

    private static final class Contact implements RecentContact {
        private final String mContactId;
        private String mContent;
        private int mUnreadCount;

        Contact(String contactId) {
            mContactId = contactId;
        }

        Contact copy() {
            Contact copy = new Contact(mContactId);
            copy.mContent = mContent;
            copy.mUnreadCount = mUnreadCount;
            return copy;
        }

        @Override
        public String getContactId() {
            return mContactId;
        }

        @Override
        public String getContent() {
            return mContent;
        }

        @Override
        public int getUnreadCount() {
            return mUnreadCount;
        }
    }
}
