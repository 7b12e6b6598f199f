package com.ixmeren.android.news.closings;

/**
 * One row of the closings list: the institution and the row's own state.
 */
public class ClosingsItem {

    boolean favorited;
    Institution institution;
    boolean expanded;
}
