package com.daltedex.module_pixelpaint.common;

/**
 * EventBus message between screens: a message name and an optional data string (e.g. an image id).
 */
public class MessageEvent {
    /** The message name; LotteryActivity reads it directly. */
    public final String event;
    public final String data;

    public MessageEvent(String event, String data) {
        this.event = event;
        this.data = data;
    }

    public String getMessage() {
        // Same value as the public event field.
        return event;
    }

    public String getData() {
        return data;
    }
}
