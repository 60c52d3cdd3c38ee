/*
 * Holds one shared instance that hands out a Context, fetched lazily from ReplaceConfig, and can
 * compute the current moment shifted by whole days. The Context is obtained on the first
 * getContext2 call and the same value is returned after that.
 */
package com.zaldadex.workout.dateutils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ReplaceConfig;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;

@SuppressLint("StaticFieldLeak")
public final class RelativeDays {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RelativeDays.class), "context", "getContext()Landroid/content/Context;"))};
    /**
     * This is declared before the static block, so INSTANCE is already set when that block calls
     * dateOffsetByDays.
     */
    public static final RelativeDays INSTANCE = new RelativeDays();

    /**
     * Kotlin's lazy uses synchronized initialization by default, so the first successful result of
     * ContextInitializer is kept and reused by later calls.
     */
    private static final Lazy contextLazy = LazyKt.lazy(ContextInitializer.INSTANCE);

    static {
        Date date = new Date();
        Date tomorrow = INSTANCE.dateOffsetByDays(1);
        Date yesterday = INSTANCE.dateOffsetByDays(-1);
    }

    private RelativeDays() {}

    private final Date dateOffsetByDays(int days) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        calendar.setTime(new Date());
        // Adding to DAY_OF_MONTH rolls over month and year boundaries and keeps the time of day.
        // For example, -1 gives this same moment yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date time = calendar.getTime();
        Intrinsics.checkExpressionValueIsNotNull(time, "calendar.time");
        return time;
    }

    public final Context getContext2() {
        Lazy lazy = contextLazy;
        KProperty property = $$delegatedProperties[0];
        return (Context) lazy.getValue();
    }

    static final class ContextInitializer extends Lambda<Context> implements Function0<Context> {
        public static final ContextInitializer INSTANCE = new ContextInitializer();

        ContextInitializer() {
            super(0);
        }

        @Override
        public final Context invoke() {
            return ReplaceConfig.getContext();
        }
    }
}
