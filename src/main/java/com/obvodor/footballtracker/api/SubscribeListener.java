package com.obvodor.footballtracker.api;

/**
 * Result of a follow, join, leave or claim request, delivered on the main thread. onNext receives
 * the server's Status.
 */
public interface SubscribeListener {

    void onNext(Object object);

    void onError();
}
