/*
 * Shows the saved reminders as a sorted list and lets the user add one through a time picker.
 * initViews loads the reminders from ReminderPref, sorts them and binds them to a ReminderAdapter
 * over the shared list. It also keeps a snapshot of the stored reminder string. The floating
 * button builds a new item, and the picker callback adds it, re-sorts and hands it to the adapter
 * for saving and repeat setup. onDestroy reschedules all reminders and calls clearItems only when
 * the stored string no longer matches the snapshot.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.base.BaseFragment;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderComparator;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderAdapter;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2;

public class ReminderFragment extends BaseFragment {


    public static String TAG = "FragmentReminder";

    List<ReminderItem> reminders = null;

    private ListView listView;
    private TextView emptyView;
    private FloatingActionButton fab;
    private ReminderAdapter adapter;
    private String savedRemindersJson;

    public static ReminderFragment newInstance(boolean fromReminder) {
        ReminderFragment fragment = new ReminderFragment();
        Bundle args = new Bundle();
        // onCreate reads this flag back under the same key.
        args.putBoolean("from_notification", fromReminder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        fab = (FloatingActionButton) findView(R.id.fab);
        listView = (ListView) findView(R.id.reminderList);
        emptyView = (TextView) findView(R.id.emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reminder2;
    }

    /**
     * Time of the last accepted pick, used to drop any onTimeSet callback that arrives within 1000
     * ms of it. For example, callbacks at t and t+300 ms add the reminder only once.
     */
    private long lastPickTime = 0L;
    private ReminderItem newReminder;

    /**
     * The reminder joins the list only when a time is set, so cancelling the dialog adds nothing.
     * The picker opens at the current time in 24-hour mode.
     */
    private void showTimePicker(ReminderItem reminder) {
        if (!isAdded()) return;
        Calendar cal = Calendar.getInstance();
        // time picker dialog theme
        TimePickerDialog dlg = new TimePickerDialog(getActivity(), 2131886704, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (!isAdded()) return;
                // ignore repeated callbacks within one second
                if (System.currentTimeMillis() - ReminderFragment.this.lastPickTime < 1000L) return;
                ReminderFragment.this.lastPickTime = System.currentTimeMillis();
                reminder.hour = hourOfDay;
                reminder.minute = minute;
                reminders.add(reminder);
                // Re-sorting after each add keeps the shared list in comparator order before the
                // adapter redraws and saves it.
                Collections.sort(reminders, new ReminderComparator());
                adapter.notifyDataSetChanged();
                adapter.saveAndNotify();
                adapter.showRepeatDialog(true, reminder);
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        dlg.show();
    }

    @Override
    public void initViews() {

        loadAd();

        ReminderScheduler rs = new ReminderScheduler(getActivity());
        // Any main reminder notification is cancelled as soon as the screen opens.
        rs.cancelMainNotification();

        ReminderPref pref = ReminderPref.instance;
        reminders = pref.getReminders2();
        // Snapshot taken before any edit, so onDestroy can tell whether the stored reminders
        // changed while the screen was open.
        savedRemindersJson = pref.getRemindersString();
        Collections.sort(reminders, new ReminderComparator());

        // A blank footer 100 dp tall keeps empty space below the last row.
        View footer = new View(getActivity());
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(getActivity(), 100.0F)));
        listView.addFooterView(footer);

        adapter = new ReminderAdapter(getActivity(), reminders);
        listView.setAdapter(adapter);
        // The empty view takes the list's place while the adapter has no items.
        listView.setEmptyView(emptyView);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isAdded()) return;
                // new reminder
                newReminder = new ReminderItem();

                // All seven repeat flags, indexes 0 to 6, start on, so a new reminder repeats on
                // every day until the repeat dialog changes it.
                newReminder.repeat[0] = newReminder.repeat[1] = newReminder.repeat[2] = newReminder.repeat[3] = newReminder.repeat[4] = newReminder.repeat[5] = newReminder.repeat[6] = true;

                newReminder.isSelected = true;

                showTimePicker(newReminder);
            }

        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            boolean fromReminder = getArguments().getBoolean("from_notification");
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Rescheduling runs on every destroy, whether or not anything was edited.
            ReminderScheduler2.getInstance().rescheduleAll(getActivity());

            String newReminders = ReminderPref.instance.getRemindersString();

            // TextUtils.equals also treats two nulls as equal, so clearItems runs only when the
            // stored string truly differs from the snapshot.
            if (!TextUtils.equals(newReminders, savedRemindersJson)) {
                ReminderScheduler2.getInstance().clearItems(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
