/*
 * Collects bus subscriptions in one static CompositeSubscription; in RxJava 1, removing a
 * subscription from the composite also unsubscribes it.
 */
package com.talvalix.helper.thirdtool.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Holds the bus subscriptions so each can be ended when its screen goes. */
public class RxSubscriptions {
    private static final CompositeSubscription SUBSCRIPTIONS = new CompositeSubscription();

    public static void add(Subscription subscription) {
        SUBSCRIPTIONS.add(subscription);
    }

    public static void remove(Subscription subscription) {
        SUBSCRIPTIONS.remove(subscription);
    }
}
