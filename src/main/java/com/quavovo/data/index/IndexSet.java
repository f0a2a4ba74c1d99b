package com.quavovo.data.index;

/**
 * Plain holder of a count and four int arrays, all public.
 */
public class IndexSet {
    public int size;
    public int[] ids;
    public int[] sortKeys;
    public int[] offsets;
    public int[] lengths;
}
