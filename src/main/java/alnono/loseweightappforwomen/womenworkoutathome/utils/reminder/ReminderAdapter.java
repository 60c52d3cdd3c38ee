/*
 * Backs the reminder settings list: each row shows one reminder's time, on/off switch and repeat
 * weekdays, and its clicks open a time picker, a weekday multi-choice dialog or a delete
 * confirmation. Every edit changes the shared ReminderItem list in place, calls saveAndNotify to
 * store it through ReminderPref, refreshes the rows, then has the ReminderScheduler2 singleton
 * cancel and re-create all alarms. The save must come before rescheduling, because the scheduler
 * reads the reminders back from ReminderPref rather than from this adapter.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserStats;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderComparator;

import unnamed.ProUtils;

public class ReminderAdapter extends BaseAdapter {
    private Context context;
    private List<ReminderItem> reminders;
    /**
     * Time of the last accepted onTimeSet. A second callback within 1000 ms of it is dropped.
     * Starting at 0 lets the first pick through.
     */
    private long lastTimeSetMillis = 0;

    public ReminderAdapter(Context context, List<ReminderItem> list) {
        this.context = context;
        this.reminders = list;
    }

    private void showDeleteDialog(ReminderItem reminder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle2);
        builder.setTitle(R.string.statistic_delete);
        builder.setMessage(R.string.delete_alarm_clock);
        builder.setPositiveButton(R.string.action_ok, (dialog, which) -> {
            // List.remove(Object) matches by equals, so the row's own item is what gets removed,
            // even if the list was re-sorted since the row was bound.
            reminders.remove(reminder); //do delete here
            saveAndNotify(); // and then save

            notifyDataSetChanged();
            ReminderScheduler2.getInstance().rescheduleAll(context);

        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * OK in the repeat dialog: commits the dialog's working array. A fresh copy is stored so the
     * item does not share its array with the dialog's listener.
     */
    private void onRepeatConfirmed(ReminderItem reminder, boolean[] repeat, DialogInterface dialog, int which) {
        //save all repeat days
        reminder.repeat = Arrays.copyOf(repeat, repeat.length);

        saveAndNotify(); // and then save

        notifyDataSetChanged();
        ReminderScheduler2.getInstance().rescheduleAll(context);
    }

    /**
     * Cancel in the repeat dialog. When isAddNew is true, the item was appended before the dialog
     * opened, so cancelling removes it again. Otherwise the item's repeat array is untouched, yet
     * the list is still saved and rescheduled.
     */
    private void onRepeatCanceled(boolean isAddNew, ReminderItem reminder, DialogInterface dialog, int which) {
        if (isAddNew) {
            //remove new added item on cancel
            reminders.remove(reminder);
        }
        saveAndNotify(); // and then save

        notifyDataSetChanged();
        ReminderScheduler2.getInstance().rescheduleAll(context);

        dialog.dismiss();
    }

    // Time picker to select reminder
    private void showTimePicker(TextView tvTime, ReminderItem reminder) {
        // Only the hour and minute of this calendar are read back, to seed the picker with the
        // reminder's current time. The calendar is lenient, so a stored hour of -1 (an unparsed
        // time) rolls back to 23.
        Calendar now = Calendar.getInstance();
        try {
            now.setTimeInMillis(System.currentTimeMillis());
            now.set(Calendar.HOUR_OF_DAY, reminder.hour);
            now.set(Calendar.MINUTE, reminder.minute);
            now.set(Calendar.SECOND, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.AlertDialogStyle,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Drops a repeat of the same pick arriving within one second, so the save,
                        // sort and reschedule run once.
                        if (System.currentTimeMillis() - lastTimeSetMillis < 1000) {
                            return;
                        }
                        lastTimeSetMillis = System.currentTimeMillis();
                        reminder.hour = hourOfDay;
                        reminder.minute = minute;
                        saveAndNotify(); // and then save

                        // Keeps rows ordered by ReminderComparator after a time change; the sort
                        // is in place on the shared list.
                        Collections.sort(reminders, new ReminderComparator());
                        notifyDataSetChanged();
                        ReminderScheduler2.getInstance().rescheduleAll(context);
                    }
                }
                , now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        timePickerDialog.show();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return reminders != null ? reminders.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return reminders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row ID, so IDs are not stable across deletes or re-sorts.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given, and inflates the layout only when there is
        // none.
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(context);
            view = li.inflate(R.layout.adapter_reminder_settings, null);
        }

        final TextView timeView = view.findViewById(R.id.tv_time);
        final SwitchCompat swtCompat = view.findViewById(R.id.reminder_select);
        final TextView repeatView = view.findViewById(R.id.tv_repeat);
        final View repeatLayout = view.findViewById(R.id.repeat_layout);
        final ImageView deleteView = view.findViewById(R.id.iv_delete);

        final ReminderItem reminder = reminders.get(i);

        // Zero-pads single digits by hand: hour 7 and minute 5 give "07:05", while 12 and 30 stay
        // "12:30".
        timeView.setText((reminder.hour > 9 ? reminder.hour : "0" + reminder.hour) + ":"
                + (reminder.minute > 9 ? reminder.minute : "0" + reminder.minute));
        swtCompat.setChecked(reminder.isSelected);
        String repeatStr = "";
        // Index j of repeat maps to entry j of weekdays_short. With days 1 and 3 set, this builds
        // "A, B, ", and the trailing ", " is cut below; no days gives an empty label.
        for (int j = 0; j < reminder.repeat.length; j++) {
            if (reminder.repeat[j]) {
                repeatStr += context.getResources().getStringArray(R.array.weekdays_short)[j] + ", ";
            }
        }
        repeatView.setText(repeatStr.length() > 0 ? repeatStr.substring(0, repeatStr.length() - 2) : repeatStr);

        //Set on click listener for each item
        swtCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds the row from reminder.isSelected, so the model flag
                // decides what the switch finally shows.
                swtCompat.setChecked(!swtCompat.isChecked());
                reminder.isSelected = !reminder.isSelected;

                saveAndNotify(); // and then save

                notifyDataSetChanged();
                ReminderScheduler2.getInstance().rescheduleAll(context);
            }
        });

        //show time picker
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(timeView, reminder);
            }
        });

        //select week repeat
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An existing reminder, so cancelling the dialog keeps it.
                showRepeatDialog(false, reminder);
            }
        });

        //delete this reminder
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(reminder);
            }
        });
        return view;
    }

    /**
     * Reads the stored list size before overwriting it. If nothing was stored yet, the UserStats
     * count is reset to 0. It also marks that reminders were set by hand and stamps the
     * modification time.
     */
    public void saveAndNotify() {
        ReminderPref pref = ReminderPref.instance;
        int sizeBefore = pref.getReminders2().size();
        reminders.size();
        if (sizeBefore == 0) {
            UserStats.instance.setCount(0);
        }
        pref.setReminders(reminders);
        if (!ProUtils.getBoolean(context, "has_set_reminder_manually", false)) {
            ProUtils.putBoolean(context, "has_set_reminder_manually", true);
        }
        ProUtils.putLong(context, "reminder_last_modified_time", System.currentTimeMillis());
    }

    /**
     * Edits a working copy of the repeat flags, so Cancel leaves the reminder unchanged. Pass
     * isAddNew true when the item was just appended and should be dropped on cancel.
     */
    public void showRepeatDialog(boolean isAddNew, ReminderItem reminder) {

        // add OK and Cancel buttons
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle2);
        builder.setTitle(R.string.repeat);
        //use copy of repeat array, avoid modifying decide to cancel at the end
        boolean[] repeat = Arrays.copyOf(reminder.repeat, reminder.repeat.length);

        // add a list
        builder.setMultiChoiceItems(R.array.weekdays, repeat, (dialog, which, isChecked) -> repeat[which] = isChecked);

        builder.setPositiveButton(R.string.action_ok, (dialog, which) -> onRepeatConfirmed(reminder, repeat, dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onRepeatCanceled(isAddNew, reminder, dialog, which));

        builder.show();
    }
}
