package com.quavovo.data.index;

/**
 * Mutable titled span with an int start and end, unchecked.
 */
public class NamedRange {
    public String title;
    public int start;
    public int end;
}
