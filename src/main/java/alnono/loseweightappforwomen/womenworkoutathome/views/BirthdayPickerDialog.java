package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import unnamed.DateHelper;

/**
 * Date-of-birth picker. The date comes in and goes out in the stored form ("user_birth_date": the
 * local day's midnight as UTC wall-clock time, DateHelper.toMillis); the wheels show the local day.
 * Days after today cannot be chosen.
 */
public class BirthdayPickerDialog extends DialogFragment {

    /** Receives the chosen day in the stored form. */
    public interface OnDateSelectedListener {
        void onDateSelected(long date);
    }

    private long selectedDate;
    private OnDateSelectedListener listener;

    public void setSelectedDate(long date) {
        this.selectedDate = date;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateHelper.utcTimeToLocalTime(selectedDate));
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, day);
            if (listener != null) {
                listener.onDateSelected(DateHelper.toMillis(chosen.getTimeInMillis()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }
}
