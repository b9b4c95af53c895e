// Stand-in for the cloud push SDK (not served by any registry): a message push, shown to no one.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String title, content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
