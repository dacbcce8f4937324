/*
 * Process-wide event bus on one shared subject. Posts from any thread are serialized, subscribers
 * get only events posted after they subscribe, and toObservable filters by class, subclasses
 * included.
 */
package com.cyravel.xtapplication.ui.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** App-wide event bus: post(event) reaches the current subscribers of toObservable(event's class). */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
