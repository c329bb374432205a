/*
 * Holds the next-page URL and extracts the "after" cursor that InstagramGraphApi.getImages
 * expects.
 */
package com.solrerio.wearables.common.api.instagram.model;

public class InstagramPagination {
    public String next;

    public String getNext() {
        return next;
    }

    public String getAfter() {
        if (next != null) {
            // The cursor is everything after the last "after=". For example, "...&after=QVF" gives
            // "QVF".
            return next.substring(next.lastIndexOf("after=") + "after=".length());
        } else {
            return null;
        }
    }

    public String toString() {
        return next;
    }
}
