/*
 * Keeps a set of registered observers for each lifecycle owner. The first time an owner is seen,
 * one shared lifecycle observer is attached to it. Every read and write of the map happens under
 * the lock object, so the first-registration check and the insert cannot race between threads.
 */
package com.yandex.div.core.view2;

import androidx.lifecycle.LifecycleOwner;

import app.collections.SetOperations;
import events.EventSink;

import java.util.HashMap;
import java.util.Set;

import lazy.Unit;

public final class LifecycleObserverRegistry {

    public final EventSink eventSink;
    public final HashMap observersByOwner;
    public final Object lock;
    /**
     * A single instance built with this registry and shared by all owners, so each owner gets the
     * same observer added once.
     */
    public final androidx.navigation.a_2 lifecycleObserver;

    public LifecycleObserverRegistry(EventSink eventSink) {
        super();
        this.eventSink = eventSink;
        this.observersByOwner = new HashMap();
        this.lock = new Object();
        this.lifecycleObserver = new androidx.navigation.a_2(this, 2);
    }

    /**
     * Returns Unit.INSTANCE for an owner's first registration. Otherwise it returns whether the
     * set grew (false for a duplicate observer), or null if the owner is mapped to null.
     */
    public final Object registerObserver(LifecycleOwner lifecycleOwner, Registrant observer) {
        Object result;
        synchronized(this.lock) {
            if(this.observersByOwner.containsKey(lifecycleOwner)) {
                Set set = (Set)this.observersByOwner.get(lifecycleOwner);
                result = set == null ? null : Boolean.valueOf(set.add(observer));
            }
            else {
                // First registration for this owner: start watching its lifecycle.
                this.observersByOwner.put(lifecycleOwner, SetOperations.setOf(new Registrant[]{observer}));
                lifecycleOwner.getLifecycle().addObserver(this.lifecycleObserver);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
