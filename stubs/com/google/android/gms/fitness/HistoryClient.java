// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory and hands it back when read.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads and writes succeed here whether or not the Fit scopes were granted, because the account is
 * never checked against the stored data or its permissions; the library fails such calls with a
 * sign-in or permission error.
 */
public class HistoryClient {
    private final String packageName;
    private final FitStore store;

    HistoryClient(Context context) {
        this.packageName = context.getPackageName();
        this.store = FitStore.of(context);
    }

    public Task<Void> insertData(DataSet dataSet) {
        store.insert(dataSet);
        return Task.forResult(null);
    }

    /** Points of each asked type inside the time range, newest first, at most the request's limit. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataSet> dataSets = new ArrayList<>();
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        for (DataType type : request.getDataTypes()) {
            List<DataPoint> found = new ArrayList<>();
            for (DataPoint point : store.read(type)) {
                long time = point.getTimestamp(TimeUnit.MILLISECONDS);
                if (time >= start && time <= end) {
                    found.add(point);
                }
            }
            Collections.sort(found, new Comparator<DataPoint>() {
                @Override
                public int compare(DataPoint a, DataPoint b) {
                    return Long.compare(b.getTimestamp(TimeUnit.MILLISECONDS), a.getTimestamp(TimeUnit.MILLISECONDS));
                }
            });
            if (request.getLimit() > 0 && found.size() > request.getLimit()) {
                found = found.subList(0, request.getLimit());
            }
            DataSet.Builder builder = DataSet.builder(new DataSource.Builder()
                    .setAppPackageName(packageName).setDataType(type).setType(DataSource.TYPE_RAW).build());
            for (DataPoint point : found) {
                builder.add(point);
            }
            dataSets.add(builder.build());
        }
        return Task.forResult(new DataReadResponse(dataSets));
    }
}
