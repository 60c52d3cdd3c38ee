package com.cylalor.faqlib;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.faqlib.vo.FAQGroup;
import com.cylalor.faqlib.vo.FaqVo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import unnamed.DefaultImageLoader;
import unnamed.FaqConfig;
import unnamed.ImageLoader;

/**
 * Holds the app's FAQ configuration and fills its questions with text. The texts ship as
 * assets/faq/&lt;tag&gt;.json ({"key": {"title": "...", "content": "..."}}), one file per
 * language tag of the configuration; the device language picks the file, English is the
 * fallback. Each text passes through the configuration's loader so the app can fill its
 * placeholders.
 */
public final class FAQHelper {
    private static FaqConfig faqConfig;

    private FAQHelper() {
    }

    public static synchronized void setFaqConfig(FaqConfig config) {
        faqConfig = config;
    }

    public static synchronized FaqConfig getFaqConfig() {
        return faqConfig;
    }

    /**
     * The language tag of the configuration that matches the context's locale ("zh_CN" before
     * "zh"), or "en".
     */
    public static String languageTag(Context context, FaqConfig config) {
        Locale locale = context.getResources().getConfiguration().locale;
        String full = locale.getLanguage() + "_" + locale.getCountry();
        String[] tags = config == null ? null : config.getTags();
        if (tags != null) {
            for (String tag : tags) {
                if (tag.equalsIgnoreCase(full)) {
                    return tag;
                }
            }
            for (String tag : tags) {
                if (tag.equalsIgnoreCase(locale.getLanguage())) {
                    return tag;
                }
            }
        }
        return "en";
    }

    /**
     * Fills title and answer of every question of the configuration. Returns false when no FAQ
     * data could be read.
     */
    public static boolean loadTexts(Context context, FaqConfig config) {
        if (config == null || config.getGroups() == null) {
            return false;
        }
        String tag = languageTag(context, config);
        JSONObject data = readData(context, tag);
        if (data == null && !"en".equals(tag)) {
            tag = "en";
            data = readData(context, tag);
        }
        if (data == null) {
            return false;
        }
        ImageLoader loader = config.getLoader() != null ? config.getLoader() : new DefaultImageLoader();
        for (FAQGroup group : config.getGroups()) {
            for (FaqVo vo : group.list) {
                JSONObject item = data.optJSONObject(vo.getId());
                if (item == null) {
                    continue;
                }
                String title = loader.replaceAllData(context, vo.getId(), item.optString("title"));
                String content = loader.replaceAllData(context, vo.getId(), item.optString("content"));
                vo.setOptions(tag, title, content);
            }
            JSONObject groupItem = data.optJSONObject(group.id);
            if (groupItem != null && !TextUtils.isEmpty(groupItem.optString("title"))) {
                group.title = groupItem.optString("title");
            }
        }
        return true;
    }

    private static JSONObject readData(Context context, String tag) {
        try (InputStream in = context.getAssets().open("faq/" + tag + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
