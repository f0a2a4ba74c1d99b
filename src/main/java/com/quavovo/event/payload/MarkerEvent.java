package com.quavovo.event.payload;

/**
 * Event subclass with no payload; its type alone carries the meaning.
 */
public class MarkerEvent extends Event {
}
