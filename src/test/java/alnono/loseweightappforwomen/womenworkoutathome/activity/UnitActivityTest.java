/*
 * Robolectric tests of the units screen. Each test builds the screen over the shared application,
 * taps a row and picks a choice in the list dialog that row opens. It then checks both the stored
 * unit code and the text the row now shows. The unit-aware getters turn the stored 60 kg and 170
 * cm into the chosen unit, so a switch shows up as a new number. A second test pins the half-up
 * rounding of two decimal formatters under a US locale.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.ProUtils;
import unnamed.WeightUnitUtils;

/** Units screen: its weight and height rows change the units the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string.
     * contentEquals compares against any CharSequence, so styled text matches too. A tree without
     * such a view returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the row, then the choice at position in the dialog it opens. */
    private static void choose(UnitActivity activity, int rowId, int position) {
        activity.findViewById(rowId).performClick();
        // The row's click opens its dialog through posted work, so the looper is idled before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for the position; the
        // position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsSwitchWeightAndHeightUnitsThatStoredValuesAreShownIn() {
        Application app = RuntimeEnvironment.getApplication();
        // 60 kg and 170 cm are stored before the screen opens, so the conversions below have
        // values to work on.
        ProUtils.setWeight(app, 60f);
        ProUtils.setHeight(app, 170f);
        UnitActivity activity = Robolectric.buildActivity(UnitActivity.class,
                new Intent(app, UnitActivity.class)).setup().get();
        View weightRow = activity.findViewById(R.id.setting_weight_unit);
        assertTrue(shows(weightRow, "kg"));

        // Weight choice 0 stores unit code 0, shown as lbs; 60 kg × about 2.2046 gives the 132.28
        // read back.
        choose(activity, R.id.setting_weight_unit, 0);
        assertEquals(0, ProUtils.getWeightUnit(app));
        assertTrue(shows(activity.findViewById(R.id.setting_weight_unit), "lbs"));
        assertEquals(132.28f, WeightUnitUtils.getWeight(app), 0.01f);

        // Height choice 1 stores code 3, not 1, shown as in; 170 cm ÷ 2.54 gives 66.93.
        choose(activity, R.id.setting_height_unit, 1);
        assertEquals(3, ProUtils.getHeightUnit(app));
        assertTrue(shows(activity.findViewById(R.id.setting_height_unit), "in"));
        assertEquals(66.93f, WeightUnitUtils.getHeight(app), 0.01f);

        // Switching both back stores weight code 1 and height code 0, and the height row shows cm
        // again.
        choose(activity, R.id.setting_weight_unit, 1);
        choose(activity, R.id.setting_height_unit, 0);
        assertEquals(1, ProUtils.getWeightUnit(app));
        assertEquals(0, ProUtils.getHeightUnit(app));
        assertTrue(shows(activity.findViewById(R.id.setting_height_unit), "cm"));
    }

    @Test
    public void shownWeightsAndAveragesRoundTheirLastDecimalHalfUp() {
        // The locale is fixed so the separator is a point. 65.55 to one place must give 65.6 and
        // 12.45f must give 12.5, both halves going up.
        java.util.Locale.setDefault(java.util.Locale.US);
        assertEquals("65.6", WeightUnitUtils.formatDecimal(1, 65.55));
        assertEquals("12.5", unnamed.NumberFormatUtils.formatDecimal(12.45f, 1));
    }
}
