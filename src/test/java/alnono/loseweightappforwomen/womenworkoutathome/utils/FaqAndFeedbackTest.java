/*
 * Opens the FAQ and the feedback dialog from a bare AppCompatActivity and checks their effects.
 * The FAQ launch sets RatePref's FAQ flag and loads a config with three groups. Sending feedback
 * starts a mail intent carrying the typed text, updates the ProUtils count and closes the dialog.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cylalor.faqlib.FAQHelper;
import com.cylalor.faqlib.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.ProUtils;

@RunWith(RobolectricTestRunner.class)
public class FaqAndFeedbackTest {

    @Test
    public void faqRowOpensFaqWithAppConfigAndMarksFaqClicked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The flag starts unset, so the true read later can only come from showFaqByTitle.
        assertFalse(RatePref.INSTANCE.getFaqClicked());
        FaqHelper.showFaqByTitle(activity, "");
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, FAQHelper.getFaqConfig().getGroups().size());
        assertTrue(RatePref.INSTANCE.getFaqClicked());
    }

    @Test
    public void feedbackDialogSendsMailAndStopsRatePrompts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedbackDialog.showFeedbackDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("More stretching please");
        // One tap on confirm both starts the mail intent and dismisses the dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("More stretching please", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The count is read through a new ProUtils instance, so the value of 10 is kept outside
        // the instance that wrote it.
        assertEquals(10, new ProUtils(activity).getCount());
        assertFalse(dialog.isShowing());
    }
}
