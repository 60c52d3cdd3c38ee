package com.cylalor.explore.module;

import java.io.Serializable;

/**
 * A web page that tells more about an explore workout or list: the page's address, and a second
 * address shown when the first cannot be loaded.
 */
public class DetailLink implements Serializable {
    public String url;
    public String url2;

    public DetailLink() {}

    public DetailLink(String url, String url2) {
        this.url = url;
        this.url2 = url2;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }
}
