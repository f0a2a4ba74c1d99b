package com.quavovo.event.payload;

/**
 * Event subclass with no payload; receivers act on its type alone.
 */
public class NoopEvent extends Event {
}
