/*
 * Runs one process-wide event stream: post pushes any object into a shared subject, toObservable
 * filters that stream by class, and initRxBus wires a receiver for RxBusEvent onto the main thread
 * and registers the subscription with RxSubscriptions. Because the subject is a PublishSubject,
 * subscribers only see events posted after they subscribe.
 */
package com.talvalix.helper.thirdtool.rxbus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** The app's event bus: screens subscribe to RxBusEvents, anything may post one. */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    /**
     * Wrapped in a SerializedSubject so onNext calls from several threads are delivered one at a
     * time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void send(Object event) {
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    /**
     * Subscribes the receiver to RxBusEvents on the main thread, unless it is subscribed already,
     * and returns the subscription.
     */
    public static Subscription initRxBus(Subscription subscription, Action1<RxBusEvent> receiver) {
        // An active subscription is handed back unchanged, so repeat calls don't add a second
        // receiver.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return subscription;
        }
        Subscription created = DEFAULT.toObservable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiver, Throwable::printStackTrace);
        RxSubscriptions.add(created);
        return created;
    }
}
