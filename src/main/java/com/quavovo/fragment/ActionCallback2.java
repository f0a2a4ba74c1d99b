package com.quavovo.fragment;

/**
 * Single-method callback run when an action finishes; it carries no result.
 */
public interface ActionCallback2 {
    void onComplete();
}
