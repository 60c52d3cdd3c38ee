/*
 * Ties each fragment to one event observer. The observer is built lazily on first use, registered
 * with the shared EventTracker in onCreate and unregistered in onDestroy, so it stays registered
 * for the fragment's whole created life.
 */
package com.zaldadex.workout.base;

import android.os.Bundle;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.EventFragmentHost;
import unnamed.EventTracker;
import unnamed.EventWeakObserver;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public abstract class BaseEventFragment extends BaseFragment implements EventFragmentHost {
    static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseEventFragment.class), "eventWeakObserver", "getEventWeakObserver()Lcom/zaldadex/workout/base/event/EventWeakObserver;"))};
    private final Lazy eventObserver;
    private HashMap viewCache;

    public BaseEventFragment() {
        // Creates the observer lazily on first access
        final class ObserverFactory extends Lambda<EventWeakObserver> implements Function0<EventWeakObserver> {
            ObserverFactory() {
                super(0);
            }

            @Override
            public final EventWeakObserver invoke() {
                return new EventWeakObserver(BaseEventFragment.this);
            }
        }
        // Kotlin's lazy runs ObserverFactory once and then returns the same instance, so onCreate
        // and onDestroy hand EventTracker the same object.
        eventObserver = LazyKt.lazy(new ObserverFactory());
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    protected final EventWeakObserver getEventObserver() {
        Lazy observerLazy = this.eventObserver;
        KProperty property = propertyRefs[0];
        // The result comes from the Lazy alone; the property reference read just above does not
        // affect it.
        return (EventWeakObserver) observerLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.Companion.getInstance().register(getEventObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the instance that onCreate registered; a newly built observer would not
        // match it.
        EventTracker.Companion.getInstance().unregister(getEventObserver());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already calls clearViewCache, which resolves to this class's
        // override, so this map is cleared twice; clearing a null or empty map does nothing.
        clearViewCache();
    }
}
