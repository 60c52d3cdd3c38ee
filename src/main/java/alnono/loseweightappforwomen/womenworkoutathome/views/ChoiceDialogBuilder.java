package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * The app's dialog builder for choices and small forms: an AppCompat alert dialog in the app's
 * dialog theme.
 */
public class ChoiceDialogBuilder extends AlertDialog.Builder {
    public ChoiceDialogBuilder(Context context) {
        super(context, R.style.ChoiceDialogTheme);
    }
}
