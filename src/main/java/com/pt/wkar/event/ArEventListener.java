package com.pt.wkar.event;

/**
 * Receives what ArEventBus posts. Each listener overrides the kind it uses.
 */
public interface ArEventListener {

    /** An image target was recognised; the argument names it. */
    default void onRecognized(String recognitionResult) {
    }

    /** A plain message, such as "stop" when a page with audio is left. */
    default void onMessage(String message) {
    }
}
