package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Asks the name to save a custom plan under (prefilled with the name given); Save with a name tells
 * the listener the name and whether the page stays open to show it was saved.
 */
public final class SaveProgressDialog {
    public interface Listener {
        void onSave(String name, boolean stayOnPage);
    }

    private SaveProgressDialog() {
    }

    public static AlertDialog show(Context context, String name, boolean stayOnPage, Listener listener) {
        final EditText input = new EditText(context);
        input.setId(R.id.cp_plan_name);
        input.setSingleLine(true);
        input.setText(name);
        input.setHint(R.string.cp_plan_name);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.cp_save_plan)
                .setView(input)
                .setPositiveButton(R.string.cp_save, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text) && listener != null) {
                        listener.onSave(text, stayOnPage);
                    }
                })
                .setNegativeButton(R.string.cp_cancel, null)
                .show();
    }
}
