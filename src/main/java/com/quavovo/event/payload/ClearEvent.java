package com.quavovo.event.payload;

/**
 * Event subclass with no payload; its type alone is the message.
 */
public class ClearEvent extends Event {
}
