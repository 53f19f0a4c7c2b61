/*
 * Holds one bookmark as an id string and its command text, both public and with getters and
 * setters; the bookmarks adapter reads the bookmark field directly to label each row.
 */
package com.raldera.offshore.bluetoothterminal.bookmarks.models;

public class Custom_Arraylist_Bookmark {

    public String bookmark_id = "";
    public String bookmark = "";

    public Custom_Arraylist_Bookmark(String bookmark_id, String bookmark) {
        this.bookmark_id = bookmark_id;
        this.bookmark = bookmark;
    }

    public String getBookmark_id() {
        return bookmark_id;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark_id(String bookmark_id) {
        this.bookmark_id = bookmark_id;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }
}
