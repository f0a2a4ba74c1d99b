package com.quavovo.event.payload;

/**
 * Event subclass with no payload; its arrival alone is the signal.
 */
public class TickEvent extends Event {
}
