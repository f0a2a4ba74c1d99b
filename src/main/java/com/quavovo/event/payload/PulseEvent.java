package com.quavovo.event.payload;

/**
 * Event subclass with no payload; its type alone is the signal.
 */
public class PulseEvent extends Event {
}
