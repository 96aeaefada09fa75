// Stand-in for Umeng's share SDK (com.umeng.socialize), which Maven Central doesn't serve: the system share sheet.
package com.umeng.socialize.media;

public class UMWeb {
    final String url;
    String title;
    String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toText() {
        return (title == null ? "" : title + " ") + url;
    }
}
