package com.quavovo.event.payload;

/**
 * Empty common base for the event payload classes; it holds no state.
 */
public class Event {
}
