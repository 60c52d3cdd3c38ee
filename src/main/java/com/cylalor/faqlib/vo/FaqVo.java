package com.cylalor.faqlib.vo;

/**
 * One question of the FAQ, named by its key (e.g. "faq_how_often_exercise"). Title and answer are
 * filled for a language by FAQHelper from the FAQ data, or by the caller with setOptions.
 */
public class FaqVo {
    private final String id;
    private String language = "";
    private String title = "";
    private String content = "";

    public FaqVo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setOptions(String language, String title, String content) {
        this.language = language;
        this.title = title;
        this.content = content;
    }
}
