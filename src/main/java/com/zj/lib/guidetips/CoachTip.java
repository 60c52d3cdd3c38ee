package com.zj.lib.guidetips;

import java.io.Serializable;

/**
 * One coach tip of an exercise, as read from the "tips" array of the exercise data: the tip's type
 * code ("type", the heading it is shown under) and its text ("text").
 */
public class CoachTip implements Serializable {
    private final int title;
    private final String content;

    public CoachTip(int title, String content) {
        this.title = title;
        this.content = content;
    }

    public int getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CoachTip{title=" + title + ", content='" + content + "'}";
    }
}
