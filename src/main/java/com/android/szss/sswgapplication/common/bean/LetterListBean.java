package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of kingdom letters; data holds the letters of the page.
 */
public class LetterListBean extends BaseBean {

    private List<LetterBean> data;

    public List<LetterBean> getData() {
        return data;
    }

    /**
     * One letter row: its id (sent to readLetter), its title, the time it was sent and whether the member has read it.
     */
    public static class LetterBean {

        private long id;

        private String title;

        private String sendDatetime;

        private boolean readStatus;

        public String getTitle() {
            return title;
        }

        public String getSendDatetime() {
            return sendDatetime;
        }

        public boolean isReadStatus() {
            return readStatus;
        }

        public long getId() {
            return id;
        }

        /**
         * Marks the row read once readLetter succeeded, so a rebind keeps the marker hidden.
         */
        public void setReadStatus(boolean readStatus) {
            this.readStatus = readStatus;
        }
    }
}
