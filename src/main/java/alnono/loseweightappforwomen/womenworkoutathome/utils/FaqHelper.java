/*
 * Builds the FAQ configuration and opens the FAQ screen at a chosen position. createFaqConfig
 * assembles three groups of entries keyed by string ids, together with a callback that sends
 * events to AppEvents, wraps contexts through DeviceUtils and hands the contact action to
 * FeedbackSender, plus a string loader and a list of language tags. Each show method rebuilds that
 * config and installs it on FAQHelper before calling FaqLauncher, so the launcher sees the current
 * setup, and afterwards records in RatePref that the FAQ has been opened.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.DeviceUtils;
import unnamed.FaqConfig;
import unnamed.FeedbackSender;
import unnamed.FaqStringReplacer;

import com.cylalor.faqlib.FAQHelper;
import com.cylalor.faqlib.FaqLauncher;
import com.cylalor.faqlib.vo.FaqVo;
import com.obrobex.firebase_analytics.AppEvents;

public class FaqHelper {
    public static FaqConfig createFaqConfig(final Context context) {
        final FaqConfig.Builder builder = new FaqConfig.Builder();
        builder.setTitle("faq");
        // Inside the callback each method works with the Context it is given, which shadows the
        // outer context parameter.
        builder.setCallback(new FaqConfig.FaqCallback() {
            @Override
            public void sendFeedback(Context context, String eventName, String content) {
                AppEvents.logEvent(context, eventName, content);
            }

            @Override
            public Context wrapContext(Context context) {
                return DeviceUtils.wrapContext(context);
            }

            @Override
            public void openFaqPage(final Activity activity) {
                // Passes the activity to FeedbackSender with an empty message text.
                FeedbackSender.send(activity, "");
            }
        });

        // Each group gets an id (the same number for all three here), a short key, a title key and
        // its entries in display order.
        List<FaqVo> faqItems = new ArrayList<>();
        faqItems.add(new FaqVo("faq_how_often_exercise"));
        faqItems.add(new FaqVo("womenlose_faq_unlock_workout"));
        faqItems.add(new FaqVo("womenlose_faq_best_time_exercise"));
        faqItems.add(new FaqVo("faq_beginner_x"));
        faqItems.add(new FaqVo("faq_warmup_cooldown"));
        builder.addGroup(2131231180, "APP", "about_app", faqItems);

        // A fresh list is made for each group, so adding the next group's entries cannot change a
        // list already handed to the builder.
        faqItems = new ArrayList<>();
        faqItems.add(new FaqVo("womenlose_faq_feel_sore"));
        faqItems.add(new FaqVo("womenlose_faq_burn_calories"));
        faqItems.add(new FaqVo("feel_not_well"));
        faqItems.add(new FaqVo("faq_what_to_do_after_finish_x"));
        faqItems.add(new FaqVo("womenlose_faq_no_see_results"));
        builder.addGroup(2131231180, "workout", "about_workout", faqItems);

        faqItems = new ArrayList<>();
        faqItems.add(new FaqVo("womenlose_faq_app_free"));
        faqItems.add(new FaqVo("continue_using_premium_version"));
        faqItems.add(new FaqVo("faq_how_to_cancel_subscription"));
        faqItems.add(new FaqVo("faq_charged_no_notification"));
        faqItems.add(new FaqVo("faq_can_i_get_refund"));
        faqItems.add(new FaqVo("faq_charge_after_uninstalling"));
        builder.addGroup(2131231180, "payment", "about_payment", faqItems);

        builder.setIndex(R.string.faq);
        builder.setLoader(new FaqStringReplacer());

        builder.setTags(new String[]{"en", "de", "es", "fr", "it", "nl", "pt", "ru", "pl", "ja", "fa", "ko", "tr", "da", "ar", "in_ID", "zh_CN", "zh_TW", "uk", "vi", "th"});

        return builder.build();
    }

    public static void showFaq(Activity context, int index, int size, String highLightTitle) {
        FAQHelper.setFaqConfig(createFaqConfig(context));
        FaqLauncher.openFaqAt(context, index, size, false, highLightTitle);
        RatePref instance = RatePref.INSTANCE;
        // The flag is written only the first time; later calls find it already true and skip the
        // write.
        if (!instance.getFaqClicked()) {
            instance.setFaqClicked(true);
        }
    }

    public static void showFaqWithId(Activity context, int id, String title) {
        FAQHelper.setFaqConfig(createFaqConfig(context));
        // Same flow as showFaq, but it opens the group matching the given id.
        FaqLauncher.openFaqGroup(context, id, false, title);
        RatePref instance = RatePref.INSTANCE;
        if (!instance.getFaqClicked()) {
            instance.setFaqClicked(true);
        }
    }

    public static void showFaqByTitle(Activity context, String title) {
        FAQHelper.setFaqConfig(createFaqConfig(context));
        // Same flow again, with the entry located by its title alone.
        FaqLauncher.openFaq(context, false, title);
        RatePref instance = RatePref.INSTANCE;
        if (!instance.getFaqClicked()) {
            instance.setFaqClicked(true);
        }
    }
}
