package com.ixmeren.malcolm;

/**
 * An image of the content service: its URL (absolute, or relative to the server), title and HTML
 * caption.
 */
public class ImageTeaser {
    private String url;
    private String title;
    private String caption;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }
}
