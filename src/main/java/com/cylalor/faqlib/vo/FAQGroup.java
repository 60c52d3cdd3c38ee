package com.cylalor.faqlib.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of FAQ questions with its icon.
 */
public class FAQGroup {
    public int iconRes;
    public String title; // shown as the group's heading
    public String id; // key of the group, e.g. "about_app"
    public String summary;
    public List<FaqVo> list;

    public FAQGroup(int iconRes, String title, String id, String summary, List<? extends FaqVo> list) {
        this.iconRes = iconRes;
        this.title = title;
        this.id = id;
        this.summary = summary;
        this.list = new ArrayList<>(list);
    }
}
