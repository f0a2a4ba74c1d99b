/*
 * Checks that getCNMbno reduces two prefixed, punctuated forms to the bare eleven digits, and
 * gives an empty string for a ten-digit number starting with 2 and for a twelve-digit number.
 */
package com.quavovo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhoneNumUtilTest {
    @Test
    public void mobileNumbersAreNormalisedOrRejected() {
        assertEquals("13912345678", PhoneNumUtil.getCNMbno("+86 139-1234-5678"));
        assertEquals("13912345678", PhoneNumUtil.getCNMbno("(0086)13912345678"));
        assertEquals("", PhoneNumUtil.getCNMbno("2391234567"));
        assertEquals("", PhoneNumUtil.getCNMbno("139123456789"));
    }
}
