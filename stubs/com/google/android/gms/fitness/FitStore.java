// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory and hands it back when read.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's storage: data points by data type name, and inserted sessions. */
final class FitStore {
    static final Map<String, List<DataPoint>> points = new HashMap<>();
    static final List<SessionInsertRequest> sessions = new ArrayList<>();

    private FitStore() {
    }

    static synchronized void insert(DataSet dataSet) {
        String key = dataSet.getDataType().getName();
        List<DataPoint> list = points.get(key);
        if (list == null) {
            list = new ArrayList<>();
            points.put(key, list);
        }
        list.addAll(dataSet.getDataPoints());
    }

    static synchronized List<DataPoint> read(DataType type) {
        List<DataPoint> list = points.get(type.getName());
        return list == null ? new ArrayList<DataPoint>() : new ArrayList<>(list);
    }

    static synchronized void insert(SessionInsertRequest request) {
        sessions.add(request);
        for (DataSet dataSet : request.getDataSets()) {
            insert(dataSet);
        }
    }
}
