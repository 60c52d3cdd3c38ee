/*
 * Builds the FAQ screen from the configuration held by FAQHelper, whose callback (when set) wraps
 * the base context, handles the feedback button and receives a "faq_show" event with the launch
 * source. The intent's extras choose between all groups and one group, and which question starts
 * open. Texts are loaded first; if loading fails only the empty view shows. Each group becomes a
 * header followed by question rows whose answer toggles on tap.
 */
package com.cylalor.faqlib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalor.faqlib.vo.FAQGroup;
import com.cylalor.faqlib.vo.FaqVo;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.FaqConfig;

/**
 * FAQ screen: the groups of the app's FAQ configuration with their questions; tapping a question
 * shows or hides its answer. The feedback button hands over to the app's callback.
 */
public class FaqActivity extends AppCompatActivity {
    private FaqConfig config;

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the config is read from FAQHelper here because the field
        // is still unset.
        FaqConfig faqConfig = FAQHelper.getFaqConfig();
        if (faqConfig != null && faqConfig.getCallback() != null) {
            super.attachBaseContext(faqConfig.getCallback().wrapContext(newBase));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        config = FAQHelper.getFaqConfig();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // getIndex() is used as a string resource id for the title; 0 keeps the default title.
            if (config != null && config.getIndex() != 0) {
                getSupportActionBar().setTitle(config.getIndex());
            }
        }
        // The -1 defaults match no group or item, so with no extras every group shows and every
        // answer starts hidden.
        int groupIndex = getIntent().getIntExtra(FaqLauncher.EXTRA_GROUP, -1);
        int itemIndex = getIntent().getIntExtra(FaqLauncher.EXTRA_ITEM, -1);
        boolean singleGroup = getIntent().getBooleanExtra(FaqLauncher.EXTRA_SINGLE_GROUP, false);
        String source = getIntent().getStringExtra(FaqLauncher.EXTRA_SOURCE);

        LinearLayout list = findViewById(R.id.faq_list);
        TextView empty = findViewById(R.id.faq_empty);
        // The feedback listener below is still set when loading fails.
        boolean loaded = FAQHelper.loadTexts(this, config);
        empty.setVisibility(loaded ? View.GONE : View.VISIBLE);
        if (loaded) {
            showGroups(list, groupIndex, itemIndex, singleGroup);
        }
        findViewById(R.id.faq_feedback).setOnClickListener(v -> {
            if (config != null && config.getCallback() != null) {
                config.getCallback().openFaqPage(this);
            }
        });
        if (config != null && config.getCallback() != null) {
            config.getCallback().sendFeedback(this, "faq_show", source == null ? "" : source);
        }
    }

    private void showGroups(LinearLayout list, int groupIndex, int itemIndex, boolean singleGroup) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int g = 0; g < config.getGroups().size(); g++) {
            // With a single group, a groupIndex outside the list shows nothing: index 5 with 3
            // groups adds no header.
            if (singleGroup && g != groupIndex) {
                continue;
            }
            FAQGroup group = config.getGroups().get(g);
            TextView header = (TextView) inflater.inflate(R.layout.faq_group_header, list, false);
            header.setText(group.title);
            list.addView(header);
            for (int i = 0; i < group.list.size(); i++) {
                FaqVo vo = group.list.get(i);
                // Skipped questions still advance i, so itemIndex counts positions in group.list,
                // not visible rows.
                if (TextUtils.isEmpty(vo.getTitle())) {
                    continue;
                }
                View row = inflater.inflate(R.layout.faq_item, list, false);
                TextView title = row.findViewById(R.id.faq_item_title);
                final TextView content = row.findViewById(R.id.faq_item_content);
                title.setText(vo.getTitle());
                content.setText(vo.getContent());
                // For example, openFaqAt(activity, 1, 2, …) opens the third question of the second
                // group.
                boolean open = g == groupIndex && i == itemIndex;
                content.setVisibility(open ? View.VISIBLE : View.GONE);
                row.setOnClickListener(v -> content.setVisibility(
                        content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
                list.addView(row);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
