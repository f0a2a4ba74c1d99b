package com.quavovo.event.payload;

/**
 * Event subclass with no payload; receivers react to its type alone.
 */
public class ResumeEvent extends Event {
}
