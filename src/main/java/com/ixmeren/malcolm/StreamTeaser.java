package com.ixmeren.malcolm;

/**
 * A video of the content service, offered as an HLS and/or an MP4 stream, with optional WebVTT
 * captions.
 */
public class StreamTeaser {
    private String title;
    private String hlsUrl;
    private String mp4Url;
    private String vttUrl;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getHlsUrl() { return hlsUrl; }

    public void setHlsUrl(String hlsUrl) { this.hlsUrl = hlsUrl; }

    public String getMp4Url() { return mp4Url; }

    public void setMp4Url(String mp4Url) { this.mp4Url = mp4Url; }

    public String getVttUrl() { return vttUrl; }

    public void setVttUrl(String vttUrl) { this.vttUrl = vttUrl; }
}
