// Stand-in for the calendar library's Calendar (com.haibin.calendarview, not served) under the name the
// app's callers give it: a day that callers mark with addScheme before passing it in a scheme map.
package com.cytevex.widget.calendarview;

import java.util.ArrayList;

public class CalendarDay extends com.cytevex.widget.calendarview.Scheme {

    /** One mark on a day. */
    public static class Scheme {
        private String scheme = "";
        private int shcemeColor;

        public String getScheme() { return scheme; }
        public int getShcemeColor() { return shcemeColor; }
    }

    public void addScheme(Scheme scheme) {
        if (getSchemeItems() == null) {
            setSchemeItems(new ArrayList<>());
        }
        getSchemeItems().add(scheme);
    }
}
