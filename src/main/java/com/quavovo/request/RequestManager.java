package com.quavovo.request;

import com.quavovo.navigation.TaskDispatcher;

/**
 * The screens' dispatcher under the name some callers use.
 */
public class RequestManager extends TaskDispatcher {
}
