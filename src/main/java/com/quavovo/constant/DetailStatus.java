/*
 * Three int status codes, 0, 1 and 3, with no constant defined for 2.
 */
package com.quavovo.constant;

public final class DetailStatus {

    public static final int DETAIL_NO = 0;

    public static final int DETAIL_OLD = 1;

    public static final int DETAIL_NEWEST = 3;

}
