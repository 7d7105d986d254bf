/*
 * Checks AppUtils' lookups from a network's MCC and MNC, and the cleanup chain for contact
 * numbers.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.ChatUtils;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** The operator's MCC/MNC picks the country whose coordinates the map shows; unknown ones give -1. */
    @Test
    public void mccIndexPointsAtTheCountry() {
        int germany = AppUtils.getMccIndex(262, 1);
        assertEquals("51.0", ChatUtils.getLatitude(germany));
        assertEquals("9.0", ChatUtils.getLongitude(germany));
        // Two different MCC/MNC pairs resolve to the same country index.
        assertEquals(AppUtils.getMccIndex(310, 260), AppUtils.getMccIndex(311, 480));
        assertEquals("38.0", ChatUtils.getLatitude(AppUtils.getMccIndex(311, 480)));
        assertEquals(-1, AppUtils.getMccIndex(0, 0));
    }

    /** Contacts' numbers: the device's calling code (0 unknown) and the chain ClientHolder runs on each number. */
    @Test
    public void contactNumbersAreNormalised() {
        assertEquals(972, AppUtils.getCallingCode(425, 1));
        // The same MCC gives different calling codes for different MNCs.
        assertEquals(970, AppUtils.getCallingCode(425, 5));
        assertEquals(0, AppUtils.getCallingCode(0, 0));
        // Traced: removing spaces gives 0(30)123-45.67/8, removing separators gives 03012345678,
        // and removing leading zeros gives 3012345678.
        assertEquals("3012345678", AppUtils.stripLeadingZeros(AppUtils.stripSeparators(AppUtils.stripSpaces(" 0 (30) 123-45.67/8"))));
    }
}
