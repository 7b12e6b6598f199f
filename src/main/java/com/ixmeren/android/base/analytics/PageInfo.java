/*
 * Plain mutable holder of four strings describing a screen; fields start null and the setters
 * store any value unchecked.
 */
package com.ixmeren.android.base.analytics;

/**
 * What a screen shows, for analytics.
 */
public class PageInfo {

    /**
     * NewsActivity.constructPageInfo fills this with the screen title and leaves the other three
     * fields null.
     */
    private String name;
    private String displayType;
    private String contentId;
    private String contentSource;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDisplayType() { return displayType; }

    public void setDisplayType(String displayType) { this.displayType = displayType; }

    public String getContentId() { return contentId; }

    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getContentSource() { return contentSource; }

    public void setContentSource(String contentSource) { this.contentSource = contentSource; }
}
