package com.zaldadex.workout.base;

import android.os.Bundle;

import java.util.HashMap;

import kotlin.h;
import kotlin.j;

import unnamed.EventFragmentHost;
import unnamed.EventTracker;
import unnamed.EventWeakObserver;
import unnamed.FieldGetter;
import unnamed.Function0;
import unnamed.KProperty;
import unnamed.Lambda;
import unnamed.Reflection;

/**
 * The observer is registered in onCreate and unregistered in onDestroy, so registration covers the
 * whole fragment lifetime, not just the view.
 */
public abstract class BaseEventFragment extends BaseFragment implements EventFragmentHost {
    static final KProperty[] propertyRefs = {Reflection.property(new FieldGetter(Reflection.classOf(BaseEventFragment.class), "eventWeakObserver", "getEventWeakObserver()Lcom/zaldadex/workout/base/event/EventWeakObserver;"))};
    private final h eventObserver;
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
        // One observer per fragment, tied to this instance.
        eventObserver = j.b(new ObserverFactory());
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    protected final EventWeakObserver getEventObserver() {
        h observerLazy = this.eventObserver;
        KProperty property = propertyRefs[0];
        return (EventWeakObserver) observerLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy; both pass getEventObserver().
        EventTracker.Companion.getInstance().register(getEventObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.Companion.getInstance().unregister(getEventObserver());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears this class's own viewCache through the overridden clearViewCache.
        clearViewCache();
    }
}
