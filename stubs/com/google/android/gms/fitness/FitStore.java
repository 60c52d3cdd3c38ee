// Stand-in for play-services-fitness (not served): only the members the app calls. Google Fit is a
// device service; this stand-in keeps what is written in memory, per device (application), and
// hands it back when read.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The stand-in's storage: data points by data type name, and inserted sessions. */
final class FitStore {
    private static final Map<Context, FitStore> stores = new WeakHashMap<>();

    final Map<String, List<DataPoint>> points = new HashMap<>();
    final List<SessionInsertRequest> sessions = new ArrayList<>();

    private FitStore() {
    }

    /** The store of this device (the application the context belongs to). */
    static synchronized FitStore of(Context context) {
        Context app = context.getApplicationContext();
        FitStore store = stores.get(app);
        if (store == null) {
            store = new FitStore();
            stores.put(app, store);
        }
        return store;
    }

    synchronized void insert(DataSet dataSet) {
        String key = dataSet.getDataType().getName();
        List<DataPoint> list = points.get(key);
        if (list == null) {
            list = new ArrayList<>();
            points.put(key, list);
        }
        list.addAll(dataSet.getDataPoints());
    }

    synchronized List<DataPoint> read(DataType type) {
        List<DataPoint> list = points.get(type.getName());
        return list == null ? new ArrayList<DataPoint>() : new ArrayList<>(list);
    }

    synchronized void insert(SessionInsertRequest request) {
        sessions.add(request);
        for (DataSet dataSet : request.getDataSets()) {
            insert(dataSet);
        }
    }
}
