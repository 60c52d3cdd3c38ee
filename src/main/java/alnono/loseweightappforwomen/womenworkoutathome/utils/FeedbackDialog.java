/*
 * Shows a dialog where the user types feedback. Submit sends the text through FeedbackSender and
 * sets the ProUtils count to 10; Cancel only closes the dialog. Any exception thrown while
 * building or showing it is printed and swallowed, so in that case no dialog appears.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialogBuilder;

import unnamed.FeedbackSender;
import unnamed.ProUtils;

public class FeedbackDialog {

    public static void showFeedbackDialog(final Context context) {
        try {
            // The dialog is created first so that both click listeners can capture it and dismiss
            // it.
            final AlertDialog dialog = new ChoiceDialogBuilder(context).create();
            View inflate = LayoutInflater.from(context).inflate(R.layout.ads_dialog_view_feedback, null);
            final EditText editText = inflate.findViewById(R.id.et_content);
            final TextView textView = inflate.findViewById(R.id.tv_confirm);
            final TextView textView2 = inflate.findViewById(R.id.tv_cancel);
            // The button labels are uppercased using the device's default locale.
            textView.setText(context.getString(R.string.submit).toUpperCase());
            textView2.setText(context.getString(R.string.cancel).toUpperCase());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is sent as typed, including when it is empty.
                    FeedbackSender.send(context, editText.getText().toString());
                    // A count of 10 is the limit at which RateManager.tryShowRate returns false at
                    // once, so sending feedback ends further rate prompts.
                    new ProUtils(context).setCount(10);
                    dialog.dismiss();
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The inflated view is attached after its listeners are wired and before show.
            dialog.setView(inflate);


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
