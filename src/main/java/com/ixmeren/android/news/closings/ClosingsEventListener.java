package com.ixmeren.android.news.closings;

/**
 * What the closings rows tell their screen: favourite changes and the search text.
 */
public interface ClosingsEventListener {

    void favorite(String providerId);

    void unfavorite(String providerId);

    void updateSearchText(String text);
}
