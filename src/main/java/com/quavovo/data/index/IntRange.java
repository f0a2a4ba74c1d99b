package com.quavovo.data.index;

/**
 * Mutable pair of int bounds, start and end, with no checks.
 */
public class IntRange {
    public int start;
    public int end;
}
