/*
 * Pins the distance text produced by KmUtils.formatKm. It checks the boundaries: below 50 m,
 * metres up to 999, then one-decimal kilometres from 1000. The default locale is switched to
 * German to show that the decimal point stays a dot.
 */
package com.selmetix.im.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** The distance text on the map and the cards. */
public class KmUtilsTest {

    @Test
    public void distancesRoundDownToTheirUnit() {
        assertEquals("小于50m", KmUtils.formatKm(49.9));
        assertEquals("50m", KmUtils.formatKm(50));
        assertEquals("70m", KmUtils.formatKm(75));
        assertEquals("900m", KmUtils.formatKm(999));
        // 1000 is the first value shown in kilometres; 999 above stays in metres.
        assertEquals("1.0km", KmUtils.formatKm(1000));
        assertEquals("1.2km", KmUtils.formatKm(1299));
        assertEquals("12.3km", KmUtils.formatKm(12345));
    }

    @Test
    public void kilometresOnAPhoneWithACommaDecimalSeparator() {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma decimal separator. The finally block restores the old
        // default, because Locale.setDefault changes it for the whole JVM.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.2km", KmUtils.formatKm(1299));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
