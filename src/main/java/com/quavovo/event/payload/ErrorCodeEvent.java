package com.quavovo.event.payload;

import com.quavovo.data.DataHelper;

/**
 * Building one also passes its code to DataHelper.setStoredId, a side effect beyond holding the
 * value.
 */
public class ErrorCodeEvent extends Event {
    public int code;

    public ErrorCodeEvent(int code) {
        this.code = code;
        DataHelper.setStoredId(code);
    }
}
