/*
 * Checks the gender and birth date rows of the fit screen under Robolectric: a row click opens a
 * dialog, the test picks a value, and the result must appear both in preferences and in the row's
 * own text.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DateHelper;
import unnamed.ProUtils;

/** Gender and birth date: chosen in their rows, stored, and shown back. */
@RunWith(RobolectricTestRunner.class)
public class FitActivityTest {

    /**
     * Collects the text of every TextView under the given view, depth first, so a row can be
     * checked without knowing which child shows the value.
     */
    private static List<String> texts(android.view.View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void genderAndBirthDateAreChosenStoredAndShownBack() {
        Application app = RuntimeEnvironment.getApplication();
        FitActivity activity = Robolectric.buildActivity(FitActivity.class, new Intent(app, FitActivity.class)).setup().get();
        // Nothing stored yet: female and 1990-01-01.
        assertTrue(texts(activity.findViewById(R.id.row_fit_gender), new ArrayList<>()).contains(app.getString(R.string.female)));
        assertTrue(texts(activity.findViewById(R.id.row_fit_birthday), new ArrayList<>()).contains("1990-01-01"));

        activity.findViewById(R.id.row_fit_gender).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the list dialog is the male entry; clicking through the list view makes the
        // dialog's item listener run.
        choice.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // The fallback 2 differs from the expected 1, so the assertion fails if nothing was
        // written.
        assertEquals(1, ProUtils.getInt(app, "user_gender", 2));
        assertTrue(texts(activity.findViewById(R.id.row_fit_gender), new ArrayList<>()).contains(app.getString(R.string.male)));

        activity.findViewById(R.id.row_fit_birthday).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        // Months are zero-based in the date picker and in Calendar, so month 5 is June, shown as
        // 1995-06-15 below.
        picker.updateDate(1995, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // clear() zeroes every field, leaving local midnight of that date, so the expected millis
        // carry no time of day from the current clock.
        day.clear();
        day.set(1995, 5, 15);
        assertEquals(DateHelper.toMillis(day.getTimeInMillis()), ProUtils.getLong(app, "user_birth_date", -1L));
        assertTrue(texts(activity.findViewById(R.id.row_fit_birthday), new ArrayList<>()).contains("1995-06-15"));
    }
}
