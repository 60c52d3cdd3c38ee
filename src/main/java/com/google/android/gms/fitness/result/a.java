/*
 * Extends k over DataReadResult with a single method, c, which passes a DataType to x0 on the
 * object from a() and returns the DataSet that call gives back.
 */
package com.google.android.gms.fitness.result;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.k;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

public class a extends k<DataReadResult> {
    @RecentlyNonNull
    public DataSet c(@RecentlyNonNull DataType dataType) {
        return a().x0(dataType);
    }
}
