/*
 * Declares no methods; VoiceRecorder holds a field of this type.
 */
package com.quavovo.util;

public interface VoiceListener {
}
