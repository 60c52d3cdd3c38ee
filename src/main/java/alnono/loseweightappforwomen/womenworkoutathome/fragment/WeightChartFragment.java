/*
 * Shows the user's recorded weights as a line chart with one x index per day, and lets the user
 * add weights or change units, after which the chart is rebuilt. onCreateView binds views and
 * calls refreshViews, which calls setupChart to configure the chart and its renderers; setupChart
 * ends with reloadChart. reloadChart works out a day range from the stored records and hands it to
 * loadChartData, which builds day labels and month markers. buildChartData then turns records into
 * points and axis bounds, and a callback moves the view to a target day or the latest entry.
 * startTime, xLabels, targetDay and the min/max fields are shared across these steps, and
 * setupChart must have run before any reload because loadChartData writes into the renderer it
 * creates.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.cylalor.workout.userprofile.UserStatusVo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.views.ThemedAlertDialogBuilder;
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.ChartMarker;
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.MonthMarkerEntry;
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightLineChartRenderer;
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightXAxisRenderer;
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightYAxisRenderer;
import alnono.loseweightappforwomen.womenworkoutathome.views.weightsetdialog.WeightSetDialog;
import alnono.loseweightappforwomen.womenworkoutathome.views.weightsetdialog.WeightSetHelper;

import unnamed.ClickListener;
import unnamed.DateHelper;
import unnamed.DeviceUtils;
import com.github.mikephil.charting.components.LimitLine;
import unnamed.NumberUtils;
import kotlin.Pair;
import unnamed.ProUtils;
import unnamed.ScreenUtils;
import unnamed.SettingsDialog;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.WeightUnitUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;

/**
 * Implements the click, WeightSetDialog and SettingsDialog listener interfaces, and passes itself
 * to those dialogs so their results arrive as calls on this fragment.
 */
public class WeightChartFragment extends Fragment implements View.OnClickListener, WeightSetDialog.Listener, SettingsDialog.Listener {
    private LineChart chart;
    /**
     * Chart x index of the final record, set in buildChartData only while targetDay is 0;
     * reloadChart uses it when no target day is given.
     */
    private float lastDataX;
    /**
     * One label per chart x index: an empty label at index 0 and at the end, with two-digit day
     * labels between them; the x axis formatter reads from this list.
     */
    private List<String> xLabels;
    /**
     * Start of the displayed range; the day it falls on has x index 1, so each record's x index is
     * its day count from here plus one.
     */
    private long startTime;
    private DataChangeListener dataListener;
    // 最小体重
    double lowestWeight=Double.MAX_VALUE;
    // 最大体重
    double MaxWeight =0;
    private Activity activity;
    private WeightXAxisRenderer xAxisRenderer;
    private TextView unitLabel;
    /**
     * A value of -1 means the last build found no positive weight.
     */
    private int firstDataX = -1;
    private int lastDataXIndex = -1;
    /**
     * Unit in effect when the chart was last built; cancel compares it with the stored unit to
     * decide whether to reload.
     */
    private int unit;

    /**
     * Truncates to the day and counts whole days from startTime, adding one for the leading
     * padding label; with startTime on the 1st of a month, a record on the 3rd maps to x index 3.
     */
    private int toChartIndex(long timeInMillis) {
        timeInMillis = DateHelper.truncateToDay(timeInMillis);
        return daysBetween(startTime, timeInMillis)+1;
    }

    /**
     * Run synchronously by loadChartData after the data has been set on the chart.
     */
    private interface ChartLoadCallback {
        void onLoaded();
    }

    private View rootView;

    private Button settingsButton;
    private TextView weightText;
    private View weightView;
    /**
     * Chart index of the day to move to after a reload, with 0 meaning none; reloadChart only
     * overwrites it for a positive day, so it keeps its last target through later reloads until
     * onDestroy clears it.
     */
    private int targetDay=0;

    /**
     * Must run before refreshViews or any reload, because those methods use these fields without
     * null checks.
     */
    private void bindViews(View root) {


        settingsButton = root.findViewById(R.id.settings_button);
        weightText = root.findViewById(R.id.weight_text);
        weightView = root.findViewById(R.id.weight_view);
        chart = root.findViewById(R.id.chart);
        unitLabel = root.findViewById(R.id.unit_label);
        lowValue = root.findViewById(R.id.low_value);
        averageValue = root.findViewById(R.id.average_value);
        highValue = root.findViewById(R.id.high_value);
        lowValueSummary = root.findViewById(R.id.low_value_summary);
        averageValueSummary = root.findViewById(R.id.average_value_summary);
        highValueSummary = root.findViewById(R.id.high_value_summary);

        emptyLayout = root.findViewById(R.id.empty_layout);
        contentLayout = root.findViewById(R.id.content_layout);


        syncView = root.findViewById(R.id.bottom_layout);
        // Clicks are forwarded to the listener set through setClickListener, and dropped when the
        // fragment is detached or no listener has been set.
        syncView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!isAdded()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    private TextView lowValue;
    private TextView averageValue;
    private TextView highValue;
    private TextView lowValueSummary;
    private TextView averageValueSummary;
    private TextView highValueSummary;
    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;

    private View syncView;
    private View.OnClickListener clickListener;


    /**
     * Reads every stored record, converts weights to the chosen unit and builds two data sets: the
     * weight line from positive weights, and a red set from the given zero-valued entries, one per
     * x index. On the way it adds the average limit line, sets the y axis bounds, and fills
     * firstDataX, lastDataXIndex, lastDataX, MaxWeight and lowestWeight for the caller. Returns
     * null when the fragment is detached.
     */
    private LineData buildChartData(List<Entry> entries) {
        if (!isAdded()) {
            return null;
        }
        LineData data = new LineData();
        List<Entry> dataPoints = new ArrayList();

        double highest = Double.MIN_VALUE;
        // Reset on each build so values from an earlier range don't survive a build in which no
        // record has a positive weight.
        firstDataX = -1;
        lastDataXIndex = -1;
        MaxWeight = 0;
        double lowest = Double.MAX_VALUE;
        lowestWeight = Double.MAX_VALUE;

        double min, max;

        // startWeight is read here and shown by loadChartData after this method returns.
        startWeight = BodyProfileManager.INSTANCE.getLatestWeight(activity);

        List<UserStatusVo> records = BodyProfileManager.INSTANCE.loadRecords(activity);
        if (records != null && records.size() > 0) {
            double average = 0;
            for(int i=0 ;i<records.size();i++) {
                UserStatusVo record = records.get(i);

                int x = toChartIndex(record.getDateValue());

                double weight = record.getWeightValue();
                double y = WeightUnitUtils.convertWeight(weight, ProUtils.getUnit(activity));

                average += y;

                // Only positive weights become points and affect the bounds and the first and last
                // indexes.
                if (y > 0) {
                    if (firstDataX == -1) {
                        firstDataX = x;
                    }
                    // Point values are rounded to two decimals, half up, before plotting.
                    dataPoints.add(new Entry(x, (float) roundTwoDecimals(y)));

                    if(y>highest){
                        highest = y;
                    }

                    if(y<lowest){
                        lowest = y;
                    }

                    lastDataXIndex = x;
                    // 记录最高体重
                    if(Double.compare(this.MaxWeight, weight)<0){
                        this.MaxWeight =weight;
                    }
                    // 最低体重
                    if(Double.compare(weight, this.lowestWeight)<0){
                        this.lowestWeight =weight;
                    }
                    // lastDataX is taken only from the final record and only while no target day
                    // is set, so a final record with zero weight leaves the earlier value in
                    // place.
                    if (targetDay==0&&i==records.size()-1) {
                        lastDataX = x;
                    }
                }
            }

            average /= records.size();

            // 显示平均分割线
            setAverageLine((float) average);

            // Bounds start at whole numbers around the data: a lowest of 60.2 and a highest of
            // 61.8 give bottom 60 and top 62.
            double bottom = Math.floor(roundTwoDecimals(lowest));
            double top = Math.ceil(roundTwoDecimals(highest));

            // A single value, or values that round to one whole number such as 60.0, gives equal
            // bounds, so they are spread to 59.5 and 60.5.
            if (bottom == top) {
                bottom -= 0.5;
                top += 0.5;
            } else if (top - bottom <= 0.5) {
                if (lowest - bottom > top - highest) {
                    top += 0.5;
                } else {
                    bottom -= 0.5;
                }
            }

            // Widens both bounds by a tenth of the data spread; continuing the 60.2 to 61.8
            // example, a spread of 1.6 moves them to 59.84 and 62.16.
            double l2h = highest - lowest;
            top = (top + (l2h * 0.1));
            bottom = (bottom - (l2h * 0.1));

            // If a bound still sits within 0.1 of the data, a further 0.5 is added: lowest 60.0
            // and highest 60.9 give bottom 60, then 59.91, which is 0.09 from the data and so
            // becomes 59.41.
            if (Double.compare(Math.abs(bottom - lowest),0.1) < 0) {
                bottom -= 0.5;
            }
            if (Double.compare(Math.abs(top - highest),0.1) < 0) {
                top += 0.5;
            }

            // 判断国际单位还是英制单位 （kg,Lbs）
            int userUnit = ProUtils.getUnit(activity);
            max = 2200;
            min = 44;
            // Unit 0 is the unit labelled lb elsewhere in this class; its bounds are clamped to 44
            // through 2200, and if clamping leaves top below bottom the preset 44 and 2200 are
            // kept.
            if (userUnit== 0) {
                if (bottom <= 44) {
                    bottom = 44;
                }
                if (top >= 2200) {
                    top = 2200;
                }
                if (!(top < bottom)) {
                    min = bottom;
                    max = top;
                }
            }else{
                // The other units, labelled kg, are clamped to 19 through 997.9 with the same
                // fallback when top ends up below bottom.
                if (bottom <= 19) {
                    bottom = 19;
                }
                if (top >= 997.9) {
                    top = 997.9;
                }
                if (top < bottom) {
                    max = 997.9;
                    min = 19;
                } else {
                    min = bottom;
                    max = top;
                }
            }
        } else {
            // With no records the axis gets a fixed default span for each unit.
            if (ProUtils.getUnit(activity) == 0) {
                min = 66;
                max = 507;
            } else {
                min = 30;
                max = 230;
            }
        }

        // Shows 0 instead of Double.MAX_VALUE in the summary when no positive weight was found.
        if (Double.compare(lowestWeight, Double.MAX_VALUE) == 0) {
            lowestWeight = 0;
        }

        chart.getAxisLeft().M((float) max);
        chart.getAxisLeft().N((float) min);

        LineDataSet dataSet = new LineDataSet(dataPoints, "");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.T0(getResources().getColor(R.color.colorPrimary));
        dataSet.l1(2f);
        dataSet.i1(2f);
        dataSet.p1(false);
        dataSet.n1(getResources().getColor(R.color.colorPrimary));
        dataSet.o1(1.5f);
        dataSet.F0(false);
        dataSet.X0(10f);
        if (dataPoints.size() > 1) {
            dataSet.q1(false);
        } else {
            dataSet.q1(true);
        }
        dataSet.e1(getResources().getColor(R.color.colorPrimary));
        dataSet.W0(Color.rgb(240, 238, 70));
        dataSet.f1(false);
        dataSet.W0(Color.BLACK);
        dataSet.F0(false);
        dataSet.j1(true);

        dataSet.setFillDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_chart_fill_bg));

        // entries holds one zero-valued point per x index, so this red set spans the whole range
        // even when there are few weights.
        LineDataSet suppleSet = new LineDataSet(entries, "");
        suppleSet.T0(Color.RED);
        suppleSet.V0(false);

        data.a(dataSet);
        data.a(suppleSet);

        return data;
    }

    /**
     * The header's weight (stored in kg) in the chosen weight unit, with one decimal; unit_label
     * beside it names the unit.
     */
    private String formatWeight(double weight) {
        // Returns an empty string when detached, since the unit lookup and getString need the
        // activity.
        if (!isAdded()) {
            return "";
        }
        int unit = ProUtils.getUnit(activity);
        String result;
        // Unit 3 produces a feet-and-inches string of the form feet, feet unit, inches, inches
        // unit, joined by single spaces; any other unit goes through weight conversion instead.
        if (unit == 3) {
            weight = WeightUnitUtils.convertHeight(weight, unit);
            Pair<Integer, Double> pair = WeightUnitUtils.splitFeetInches(weight);
            int feet = pair.getFirst();
            double inches = pair.getSecond();
            String feetStr = String.valueOf(feet) + ' ' + getString(R.string.unit_feet);
            String inchesStr = String.valueOf(inches) + ' ' + getString(R.string.unit_inches);
            result = feetStr + ' ' + inchesStr;
        } else {
            weight = WeightUnitUtils.convertWeight(weight, unit);
            result = WeightUnitUtils.formatDecimal(1, weight);
        }
        return result;
    }

    /**
     * Returns the daylight-saving offset in milliseconds that the default time zone has 300000 ms
     * (five minutes) before the given time; daysBetween uses the difference of two such offsets.
     */
    private long getDstOffset(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time - 300000);
        return cal.get(Calendar.DST_OFFSET);
    }

    /**
     * Rounds to two places with BigDecimal rounding mode 4, half up; new BigDecimal(double) takes
     * the exact binary value, so a double just under a half, such as 2.675, rounds down to 2.67.
     */
    private double roundTwoDecimals(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(2, 4).doubleValue();
    }

    /**
     * Latest stored weight, read in buildChartData and shown in the summary by loadChartData.
     */
    private double startWeight;

    /**
     * Unit 0 gets the lb suffix and any other unit the kg suffix, appended with no space.
     */
    private String formatWeightValue(double weight) {
        if (!isAdded()) {
            return "";
        }
        int unit = ProUtils.getUnit(activity);
        weight = WeightUnitUtils.convertWeight(weight, unit);
        String str = String.valueOf(NumberUtils.roundTo(weight, 2));
        if (unit == 0) {
            str = str + getString(R.string.unit_lb);
        } else {
            str = str + getString(R.string.unit_kg);
        }
        return str;
    }

    /**
     * Receives the average of the converted weights over all records, as summed in buildChartData.
     */
    private void setAverageLine(float average) {
        if (!isAdded()) {
            return;
        }
        chart.getAxisLeft().I();
        chart.getAxisLeft().R(true);

        LimitLine averageLimitLine = new LimitLine(average);
        averageLimitLine.l();
        averageLimitLine.u(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        averageLimitLine.v(2f);
        averageLimitLine.m(ScreenUtils.dpToPx(activity, 5), ScreenUtils.dpToPx(activity, 5),0f);
        chart.getAxisLeft().l(averageLimitLine);
    }

    /**
     * Phones show the empty layout and tablets the content layout; then the chart is set up, the
     * header weight is written and the click handlers are wired.
     */
    private void refreshViews() {
        if (!isAdded()) {
            return;
        }
        if (DeviceUtils.isTablet(getActivity())) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        setupChart();
        weightView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!isAdded()) {
                    return;
                }
                WeightSetDialog dialog = new WeightSetDialog(getActivity(), WeightChartFragment.this);
                dialog.show();
            }
        });
        weightText.setText(formatWeight(ProUtils.getWeight(activity)));

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                showSettingsDialog();
            }
        });
        updateSyncVisibility();
    }

    public static WeightChartFragment newInstance() {
        WeightChartFragment fragment = new WeightChartFragment();
        return fragment;
    }

    /**
     * Saves a record for today with the stored height and weight and syncs only when the save
     * reports a change; returns that flag.
     */
    private boolean saveProfileIfNeeded() {
        if (!isAdded()) {
            return false;
        }
        double cm = ProUtils.getHeight(activity);
        double kg = ProUtils.getWeight(activity);
        long today = DateHelper.getDayStart(System.currentTimeMillis());
        boolean changed = BodyProfileManager.INSTANCE.saveRecordWithHeight(activity,
                today, kg, cm, System.currentTimeMillis());

        if (changed) {
            BodyProfileManager.INSTANCE.syncAll(getActivity());
        }

        return changed;
    }

    /**
     * Works out the displayed range from the first and last stored records, widened by
     * startOfRange and endOfRange, then loads it and moves the view. A first record in mid-March
     * and a last one in mid-May give a range from the 1st of the December before to the 1st of
     * August. A positive day becomes targetDay, while 0 leaves the previous targetDay in place.
     */
    private void reloadChart(final long day) {
        chart.H();
        long endDate;
        List<UserStatusVo> records = BodyProfileManager.INSTANCE.loadRecords(activity);

        // The first and last records are taken as the earliest and latest, so the list is expected
        // in date order.
        if (records.size() == 0) {
            // With no records, the range is built around today.
            long today = DateHelper.getDayStart(System.currentTimeMillis());
            startTime = startOfRange(today);
            endDate = endOfRange(today);
        } else {
            long firstTime = records.get(0)
                    .getDateValue();
            long lastTime = records.get(records.size() - 1).getDateValue();
            startTime = startOfRange(firstTime);
            endDate = endOfRange(lastTime);
        }

        if (day > 0L){
            targetDay = toChartIndex(day);
        }

        loadChartData(startTime, endDate, new ChartLoadCallback() {
            @Override
            public void onLoaded() {
                try {
                    // Three cases by the number of weight points, at most 1, under 15, or more,
                    // pick a first argument of the label count divided by 8, by the points' x span
                    // plus 2, or by 30; with 184 labels and five points from x 10 to x 30, the
                    // span of 20 gives 184 / 22, about 8.4.
                    int size = chart.getLineData().e(0).H0();
                    if (size <= 1) {
                        chart.a0((float) xLabels.size() / 8, 1f, targetDay, 0);
                    } else if (size < 15) {
                        Entry entry = ((ILineDataSet) chart.getLineData().e(0)).O(0);
                        Entry entry1 = ((ILineDataSet) chart.getLineData().e(0)).O(size-1);
                        float dis = entry1.f() - entry.f();
                        chart.a0(xLabels.size() / (dis + 2), 1, targetDay, 0);
                    } else {
                        chart.a0((float) xLabels.size() / 30, 1, targetDay, 0);
                    }

                    // A positive target day wins; otherwise the last record is used; and with no
                    // positive weight at all the view goes to today's index.
                    if (day > 0L&&targetDay>0) {
                        // For 2 to 14 points, positioning uses the first point's x minus 1 rather
                        // than the target index.
                        if (size>1&&size < 15) {
                            Entry entry = ((ILineDataSet) chart.getLineData().e(0)).O(0);
                            chart.X(entry.f()-1);
                        } else {
                            chart.F(targetDay, 0, YAxis.AxisDependency.LEFT);
                        }
                        chart.p(targetDay, 0);
                    } else if (lastDataXIndex != -1) {
                        if (size > 1&&size < 15) {
                            Entry entry = ((ILineDataSet) chart.getLineData().e(0)).O(0);
                            chart.X(entry.f()-1);
                        } else {
                            chart.F(lastDataXIndex, 0, YAxis.AxisDependency.LEFT);
                        }
                        chart.p(lastDataX, 0);
                    } else {
                        int today = toChartIndex(System.currentTimeMillis());
                        chart.F(today, 0, YAxis.AxisDependency.LEFT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Resets the header and summary, builds xLabels and month markers for each day from startDate
     * to endDate inclusive, then builds and sets the chart data. The summary stays at zero if the
     * build returns null or throws. A three-day range gives xLabels of an empty label, three day
     * labels and another empty label, with zero-valued entries at x 0 through 4.
     */
    private void loadChartData(final long startDate, final long endDate,
                               final ChartLoadCallback callback) {
        if (!isAdded()) {
            return;
        }

        if (ProUtils.getUnit(activity) == 0) {
            unitLabel.setText(activity.getString(R.string.unit_lb));
        } else {
            unitLabel.setText(activity.getString(R.string.unit_kg));
        }
        weightText.setText(formatWeight(ProUtils.getWeight(activity)));
        setSummaryValues(0, 0, 0);

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startDate);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endDate);

        int index = 0;
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", getResources().getConfiguration().locale);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", getResources().getConfiguration().locale);

        xLabels = new ArrayList();
        List<String> monthNames = new ArrayList();
        List<Entry> entries = new ArrayList();

        // The first zero entry sits at x 0, under the leading empty label.
        entries.add(new Entry(0, 0f));
        xAxisRenderer.getMonthMarkers().clear();
        while (!start.after(end)) {
            int day = start.get(Calendar.DATE);
            // A marker is added at index + 1 on each first day of a month, matching the x index
            // that day's label ends up at once the leading empty label is inserted.
            if (day == 1) {
                int month = start.get(Calendar.MONTH);
                MonthMarkerEntry markerEntry = new MonthMarkerEntry(index + 1);
                markerEntry.setLabel(DateHelper.formatMonthLabel(getActivity(), start.getTimeInMillis(), getResources().getConfiguration().locale));
                markerEntry.setLineColor(getResources().getColor(R.color.chart_greay));
                markerEntry.setLabelColor(getResources().getColor(R.color.text_light_black));
                xAxisRenderer.getMonthMarkers().add(markerEntry);
            }

            xLabels.add(dayFormat.format(start.getTime()));
            start.add(Calendar.DATE, 1);
            index++;
            entries.add(new Entry(index, 0f));
        }
        // Padding labels at both ends; the leading one shifts each day label up by one, which is
        // why toChartIndex adds 1.
        xLabels.add(0, "");
        xLabels.add("");

        entries.add(new Entry(index + 1, 0f));
        monthNames.add(0, "");
        monthNames.add("");

        chart.h();

        try {
            // buildChartData reads every record again and sets startWeight, MaxWeight and
            // lowestWeight, which are used just below.
            LineData data = buildChartData(entries);

            if (data == null) {
                return;
            }

            String message = "cycleChartFirstDataXIndex = " + firstDataX + ",cycleChartLastDataXIndex = " + lastDataXIndex;

            chart.setData(data);

            setSummaryValues(startWeight, MaxWeight, lowestWeight);

            if (callback != null) {
                callback.onLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes each value through formatWeightValue to both its plain and its summary text view.
     */
    private void setSummaryValues(double low, double average, double high) {
        if (!isAdded()) {
            return;
        }
        lowValue.setText(formatWeightValue(low));
        averageValue.setText(formatWeightValue(average));
        highValue.setText(formatWeightValue(high));
        lowValueSummary.setText(formatWeightValue(low));
        averageValueSummary.setText(formatWeightValue(average));
        highValueSummary.setText(formatWeightValue(high));
    }


    /**
     * Hides the soft keyboard first, then opens the settings dialog on tab index 1 with the
     * current unit, height and weight; any failure is printed and no dialog appears.
     */
    private void showSettingsDialog() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            SettingsDialog dialog = new SettingsDialog(getContext());
            dialog.setup(ProUtils.getUnit(activity), WeightUnitUtils.getHeightValue(activity), ProUtils.getHeightUnit(activity), WeightUnitUtils.getWeightValue(activity), this, activity.getString(R.string.edit));
            dialog.setTab(1);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These unit callbacks only store the new unit; the chart is rebuilt later in cancel, which
     * compares the stored unit against the unit field.
     */
    @Override
    public void onUnitChanged(int unit) {
        if (!isAdded()) {
            return;
        }
        ProUtils.setUnit(activity, unit);
    }

    @Override
    public void onHeightUnitChanged(int unit) {
        if (!isAdded()) {
            return;
        }
        ProUtils.setHeightUnit(activity, unit);
    }

    @Override
    public void onUnitSelected(int unit) {
        if (!isAdded()) {
            return;
        }
        ProUtils.setUnit(activity, unit);
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Reloads with no new target day only when the stored unit differs from the one the chart was
     * built with, and records the new unit first.
     */
    @Override
    public void cancel() {
        if (!isAdded()) {
            return;
        }
        if (unit != ProUtils.getUnit(activity)) {
            unit = ProUtils.getUnit(activity);
            reloadChart(0L);
        }
    }

    /**
     * Notified after a weight is saved, after weight or height is set, and after a unit is picked
     * for a requested date.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Reduces both times to local midnight by formatting and reparsing, corrects for a change in
     * daylight-saving offset between them, then divides by 86400000 ms, truncating. Across a
     * spring-forward change the midnights are one hour short of whole days, and adding the
     * one-hour offset difference restores whole days.
     */
    public int daysBetween(long start, long end) {
        long now = parseDate(formatDate(start));
        long next = parseDate(formatDate(end));
        next += (getDstOffset(next) - getDstOffset(now));
        BigInteger span = new BigInteger("" + (next - now));
        BigInteger dayMillis = new BigInteger("86400000");
        return span.divide(dayMillis).intValue();
    }

    /**
     * start of the month three months after the given time
     */
    public long endOfRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, 3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * Goes back three months and moves to the 1st of that month, keeping the time of day;
     * endOfRange also zeroes the time.
     */
    public long startOfRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public DataChangeListener getListener() {
        return dataListener;
    }

    public void onCountChanged(int newCount) {
    }


    /**
     * Formats in the default time zone, so the string is the local calendar day.
     */
    public String formatDate(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date calendar = new Date();
        calendar.setTime(milliseconds);
        return formatter.format(calendar);
    }

    /**
     * Opens a single-choice unit picker with lb at position 0 and kg at 1, preselected from the
     * stored unit. Picking either stores that position as the unit code, so 0 means lb and 1 means
     * kg, then opens WeightSetDialog for the requested date, notifies the data listener and stamps
     * the last status update time. The picker is dismissed on any choice.
     */
    @Override
    public void onDateRequested(final Date date) {
        final String[] unitArray = new String[]{activity.getString(R.string.unit_lb), activity.getString(R.string.unit_kg)};
        int position;
        if (ProUtils.getUnit(activity) == 0) {
            position = 0;
        } else {
            position = 1;
        }

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new ThemedAlertDialogBuilder(activity);
        dialogBuilder.setTitle(getActivity().getString(R.string.dialog_title_choose_unit));
        dialogBuilder.setSingleChoiceItems(unitArray, position,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which
                    ) {
                        if (!isAdded()) {
                            return;
                        }
                        if (which == 0 || which == 1) {
                            ProUtils.setUnit(activity, which);
                            WeightSetDialog dialog1 = new WeightSetDialog(activity, WeightChartFragment.this);
                            dialog1.setDate(date);
                            dialog1.show();
                            if (getListener() != null) {
                                getListener().onDataChanged();
                            }
                            ProUtils.setLastUpdateTime(
                                    getActivity(),
                                    // 个人状态
                                    "last_update_user_status_time",
                                    System.currentTimeMillis()
                            );
                        }
                        dialog.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * If parsing fails, the Date created before the try, holding the current time, is returned.
     */
    public long parseDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date calendar = new Date();
        try {
            calendar = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar.getTime();
    }

    /**
     * Only positive values are stored, so a zero weight or height keeps the old value; setupChart
     * at the end rebuilds the renderers and reloads the chart.
     */
    @Override
    public void onWeightHeightSet(final double weight, final double height) {
        if (!isAdded()) {
            return;
        }
        if (Double.compare(weight,0) > 0) {
            ProUtils.setWeight(activity, (float) weight);
        }
        if (Double.compare(height,0) > 0) {
            ProUtils.setHeight(activity, (float) height);
        }
        saveProfileIfNeeded();
        weightText.setText(formatWeight(ProUtils.getWeight(activity)));
        if (getListener() != null) {
            getListener().onDataChanged();
        }
        setupChart();
    }

    public void setListener(DataChangeListener listener) {
        this.dataListener = listener;
    }

    /**
     * Saves the chosen day's weight, makes it the current weight if positive, reloads the chart on
     * that date and then notifies the listener and syncs.
     */
    @Override
    public void onWeightSet(UserStatusVo userStatusVo) {
        if (!isAdded()) {
            return;
        }
        final long date = userStatusVo.getDateValue();
        final double originValue = userStatusVo.getWeightValue();
        double kg = WeightSetHelper.normalizeWeight(originValue);
        BodyProfileManager.INSTANCE.saveWeightRecord(activity, date, kg, System.currentTimeMillis());

        if (Double.compare(kg,0) > 0) {
            ProUtils.setWeight(activity, (float) kg);
        }

        // The extra sync here happens only when the record date equals the start of today exactly.
        if (date == DateHelper.getDayStart(System.currentTimeMillis())) {
            BodyProfileManager.INSTANCE.syncAll(activity);
        }

        // Passing the date sets targetDay, so the chart moves to the edited day.
        reloadChart(date);

        if (getListener() != null) {
            getListener().onDataChanged();
        }

        // Checked again because the steps below call getActivity, which returns null once the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }

        ProUtils.setLastUpdateTime(getActivity(),
                // 个人状态
                "last_update_user_status_time", System.currentTimeMillis()
        );
        BodyProfileManager.INSTANCE.syncAll(getActivity());

        // When the fitness helper reports a change in body info and a click listener is set, a
        // click on syncView is replayed through that listener.
        if (com.google.android.fitness.FitPermissionHelper.instance.isBodyInfoChanged(getActivity(), (float) kg, true)
                && clickListener != null) {
            clickListener.onClick(syncView);
        }
    }

    /**
     * Receives syncView clicks from bindViews and the replayed click from onWeightSet.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the ProUtils and BodyProfileManager calls; onCreateView sets it again from
        // getActivity.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chart, (ViewGroup) null);

        // Remembered so cancel can tell whether the settings dialog changed the unit.
        unit = ProUtils.getUnit(activity);

        // Errors while binding or drawing for the first time are printed and the root view is
        // still returned.
        try {
            bindViews(rootView);
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    @Override
    public void onDestroy() {
        // Clearing targetDay lets buildChartData record lastDataX again on any later build.
        targetDay = 0;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Runs only when bindViews found a chart.
        if (chart != null) {
            ArrayList<Runnable> runnables = chart.getJobs();
            for (Runnable runnable : runnables) {
                if (runnable instanceof MoveViewJob) {
                    if (runnable instanceof MoveViewJob) {
                        MoveViewJob.c((MoveViewJob) runnable);
                    }
                }
            }
            MoveViewJob.b(null, 0f, 0f, null, null);
            MoveViewJob.b(null, 0f, 0f, null, null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Configures the chart, installs new line and axis renderers and the marker, then calls
     * reloadChart(0). Because xAxisRenderer is replaced here and loadChartData clears and refills
     * its month markers, this must run before any reload.
     */
    public void setupChart() {
        if (!isAdded()) {
            return;
        }

        weightText.setText(formatWeight(ProUtils.getWeight(activity)));

        chart.getLegend().g(false);
        chart.setNoDataText(getString(R.string.body_analysis_no_record));
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setRenderer(new WeightLineChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.setDescription(null);

        chart.setMarker(new ChartMarker(getActivity(), R.layout.custom_marker_view));

        xAxisRenderer = new WeightXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.a(YAxis.AxisDependency.LEFT));
        chart.setXAxisRenderer(xAxisRenderer);

        WeightYAxisRenderer yAxisRenderer = new WeightYAxisRenderer(chart.getViewPortHandler(), chart.getAxisLeft(), chart
                .a(YAxis.AxisDependency.LEFT));
        chart.setRendererLeftYAxis(yAxisRenderer);

        // Whole values print without decimals and others with at most one, using English digits:
        // 62.0 shows as 62 and 59.84 as 59.8.
        chart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String strValue = "";
                if (value == Math.round(value)) {
                    strValue = Math.round(value) + "";
                } else {
                    try {
                        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
                        decimalFormat.applyPattern("###.#");
                        strValue = decimalFormat.format(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return strValue;
            }
        });

        // Truncates the value to an index and clamps it, so values before the start get the first
        // label and values past the end get the last, both of them empty padding labels.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xLabels.isEmpty()) {
                    return "";
                }
                if (index > xLabels.size() - 1) {
                    return xLabels.get(xLabels.size() - 1);
                } else if (index < 0) {
                    return xLabels.get(0);
                }
                return xLabels.get(index);
            }
        });

        chart.getAxisRight().g(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.T( getResources().getColor(R.color.chart_greay));
        yAxis.P(true);
        yAxis.O(false);
        yAxis.L(1);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.M(50f);
        yAxis.N(20f);
        yAxis.V(8);
        yAxis.k(8);
        yAxis.p0(true);
        yAxis.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        yAxis.h(getResources().getColor(R.color.text_light_black));
        yAxis.i(12f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.O(true);
        xAxis.K(getResources().getColor(R.color.chart_greay));
        xAxis.P(false);
        xAxis.i(12);
        xAxis.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        xAxis.h( getResources().getColor(R.color.text_light_black));
        xAxis.S(1);
        reloadChart(0);
    }

    /**
     * Visible exactly when the fitness helper says to prompt; otherwise the view is removed from
     * the layout.
     */
    public void updateSyncVisibility() {
        if (!isAdded()) {
            return;
        }
        boolean syncViewVisible = com.google.android.fitness.FitPermissionHelper.instance.shouldPrompt(getContext());
        syncView.setVisibility(syncViewVisible ? View.VISIBLE : View.GONE);
    }
}
