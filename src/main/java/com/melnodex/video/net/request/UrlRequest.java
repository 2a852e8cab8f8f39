/*
 * Holds the URL that NetworkClient.request reads when it issues the GET; null until set.
 */
package com.melnodex.video.net.request;

/**
 * 一次 GET 请求的参数。
 */
public class UrlRequest {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
