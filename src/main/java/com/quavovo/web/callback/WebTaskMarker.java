/*
 * Empty interface with no methods; implementing it adds no behaviour by itself.
 */
package com.quavovo.web.callback;

public interface WebTaskMarker {
}
