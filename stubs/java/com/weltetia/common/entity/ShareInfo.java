// Stand-in for the host framework's share payload bean.
package com.weltetia.common.entity;

public class ShareInfo {
    private String url;
    private String title;
    private String content;
    private String imageUrl;
    private String extra;

    public ShareInfo() {
    }

    public ShareInfo(String url, String title, String content, String imageUrl, String extra) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }
}
