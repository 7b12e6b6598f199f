package com.ixmeren.malcolm;

/**
 * Third-party content embedded in a story's body (a post, a video player, a map...), loaded from
 * its URL inside the story's page.
 */
public class EmbeddedItem {
    private String type;
    private String url;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
