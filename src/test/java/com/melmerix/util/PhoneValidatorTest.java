package com.melmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The account checks the login and registration screens make before they send anything
 * (LoginActivity, AccountFocusListener, MbnoRegisterFragment, RegMailFragment, VerifyMobileActivity).
 */
public class PhoneValidatorTest {

    @Test
    public void accountInputIsCheckedAsMobileMailOrCode() {
        // mobile: 11 digits starting with 1, with or without the 86 prefix and separators
        assertTrue(PhoneValidator.isValidMobile("13912345678"));
        assertTrue(PhoneValidator.isValidMobile("+86 139-1234-5678"));
        assertTrue(PhoneValidator.isMobile("0086 13912345678"));
        assertFalse(PhoneValidator.isValidMobile("23912345678"));
        assertFalse(PhoneValidator.isValidMobile("1391234567"));
        assertFalse(PhoneValidator.isValidMobile(""));
        // the login screen checks what it normalised
        assertTrue(PhoneValidator.isValidMobile(TextNormalizer.normalize("0086-13912345678")));
        // mail
        assertTrue(PhoneValidator.isValidEmail("li.lei@example.com"));
        assertFalse(PhoneValidator.isValidEmail("li.lei@"));
        assertFalse(PhoneValidator.isEmail("13912345678"));
        assertFalse(PhoneValidator.isValidEmail(null));
        // a verification code is digits only
        assertTrue(PhoneValidator.isDigits("402816"));
        assertFalse(PhoneValidator.isDigits("40a816"));
        assertFalse(PhoneValidator.isValidCode(""));
        // an id may not hold Chinese characters
        assertTrue(PhoneValidator.containsChinese("li雷"));
        assertFalse(PhoneValidator.containsChinese("lilei_01"));
    }

    @Test
    public void storedNumbersAreShownAndPassedOnWithoutTheirCountryPart() {
        assertEquals("13912345678", PhoneValidator.formatMobile("+86 139 1234 5678"));
        assertEquals("+86 13912345678", PhoneValidator.formatNumber("0086-13912345678"));
        assertEquals("13912345678", TextNormalizer.normalize("0086-139-1234-5678"));
        assertEquals("0015551234", TextNormalizer.normalize("001-555-1234"));
        assertTrue(TextNormalizer.needsConversion("0086-13912345678"));
        assertFalse(TextNormalizer.needsConversion("13912345678"));
    }
}
