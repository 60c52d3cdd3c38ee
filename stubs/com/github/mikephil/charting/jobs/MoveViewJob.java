// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** A pending "move the view to x, y" of a chart, from a small pool of reusable jobs. */
public class MoveViewJob implements Runnable {
    private static final List<MoveViewJob> POOL = new ArrayList<>();

    protected ViewPortHandler viewPortHandler;
    protected float xValue;
    protected float yValue;
    protected Transformer transformer;
    protected View view;

    public MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer, View view) {
        set(viewPortHandler, xValue, yValue, transformer, view);
    }

    private void set(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer, View view) {
        this.viewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.yValue = yValue;
        this.transformer = transformer;
        this.view = view;
    }

    /** getInstance: a job from the pool (or a new one) set to these values */
    public static synchronized MoveViewJob b(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer, View view) {
        MoveViewJob job = POOL.isEmpty() ? new MoveViewJob(viewPortHandler, xValue, yValue, transformer, view)
                : POOL.remove(POOL.size() - 1);
        job.set(viewPortHandler, xValue, yValue, transformer, view);
        return job;
    }

    /** recycleInstance: back to the pool, its references dropped */
    public static synchronized void c(MoveViewJob job) {
        if (job != null) {
            job.set(null, 0f, 0f, null, null);
            POOL.add(job);
        }
    }

    @Override
    public void run() {
        if (view instanceof com.github.mikephil.charting.charts.LineChart) {
            ((com.github.mikephil.charting.charts.LineChart) view).X(xValue);
        }
    }
}
