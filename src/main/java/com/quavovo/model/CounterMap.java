/*
 * Named table of counters from string keys to Long values; putCounter adds or replaces one entry
 * and getCounters returns the live map, not a copy.
 */
package com.quavovo.model;

import java.util.HashMap;

public class CounterMap implements java.io.Serializable {
    private HashMap<String, Long> counters = new HashMap<String, Long>();
    private String name;

    public HashMap<String, Long> getCounters() {
        return counters;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Putting a key that is already present replaces its old count.
     */
    public void putCounter(String key, Long count) {
        counters.put(key, count);
    }
}
