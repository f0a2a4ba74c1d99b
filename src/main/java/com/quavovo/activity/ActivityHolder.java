/*
 * Declares an empty final class that has no fields or methods.
 */
package com.quavovo.activity;

public final class ActivityHolder {
}
