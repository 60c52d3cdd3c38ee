/*
 * BaseModel carrying one title string, fixed at construction with no setter.
 */
package com.cylalor.thirtydaylib.vo;

public class TitledItem extends BaseModel {
    private String title;

    public TitledItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
