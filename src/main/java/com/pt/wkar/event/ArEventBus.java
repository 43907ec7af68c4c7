/*
 * A process-wide singleton: listeners register once, and each post is delivered synchronously, on
 * the posting thread, to every listener registered at that moment.
 */
package com.pt.wkar.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands recognitions and messages to every registered listener.
 */
public class ArEventBus {
    private static final ArEventBus instance = new ArEventBus();
    private final List<ArEventListener> listeners = new ArrayList<>();

    public static ArEventBus getInstance() {
        return instance;
    }

    public synchronized void register(ArEventListener listener) {
        // Duplicates are ignored, so a listener registered twice still gets each post only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ArEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivery happens outside the lock and over a copy of the list, so a listener may post or
     * register from inside its callback.
     */
    public void postRecognized(String recognitionResult) {
        for (ArEventListener listener : snapshot()) {
            listener.onRecognized(recognitionResult);
        }
    }

    public void postMessage(String message) {
        for (ArEventListener listener : snapshot()) {
            listener.onMessage(message);
        }
    }

    // A copy, so a listener may unregister while it is being called.
    private synchronized List<ArEventListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
