/*
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.quavovo.view;

public interface ViewMarker {
}
