package com.quavovo.util;

import com.melmerix.util.Logger;

/**
 * Adds nothing to Logger; used here for its static error logging.
 */
public class CustomBase extends Logger {

}
