/*
 * Sets up the FAQ library with one group of two questions. A plain host activity then asks the
 * launcher to open that group at its second question, and the FAQ screen is built from the intent
 * the host recorded. The assertions check the list layout, that only the requested question starts
 * expanded with its placeholder text filled in, and that tapping a collapsed question expands it.
 * The configuration is passed in through a static call, and it is in place before openFaqAt runs.
 */
package com.cylalor.faqlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalor.faqlib.vo.FaqVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.FaqConfig;
import unnamed.FaqStringReplacer;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void opensGroupWithQuestionExpandedAndPlaceholdersFilled() {
        List<FaqVo> items = new ArrayList<>();
        items.add(new FaqVo("faq_how_often_exercise"));
        items.add(new FaqVo("faq_beginner_x"));
        // Group 0 is named "APP" and holds the two items in this order, so question index 1 below
        // means the second one.
        FAQHelper.setFaqConfig(new FaqConfig.Builder().setTitle("faq").setLoader(new FaqStringReplacer())
                .setTags(new String[]{"en", "de"}).addGroup(0, "APP", "about_app", items).build());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Arguments 0 and 1 pick group 0 and its question at index 1. The shadow only records the
        // started intent, so FaqActivity is built by hand from it.
        FaqLauncher.openFaqAt(host, 0, 1, false, "setting");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), started.getComponent().getClassName());

        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, started).setup().get();
        LinearLayout list = faq.findViewById(R.id.faq_list);
        // Child 0 is the group header, so question i sits at child i + 1. The requested question
        // is therefore child 2.
        assertEquals(3, list.getChildCount()); // header + two questions
        assertEquals("APP", ((TextView) list.getChildAt(0)).getText().toString());
        View second = list.getChildAt(2);
        TextView content = second.findViewById(R.id.faq_item_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        // The answer must contain the filled-in wording, not its raw placeholder form.
        assertTrue(content.getText().toString().contains("first day of the plan"));
        View first = list.getChildAt(1);
        assertEquals(View.GONE, first.findViewById(R.id.faq_item_content).getVisibility());
        // A collapsed question is expected to open its own content when the row is tapped.
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.faq_item_content).getVisibility());
    }
}
