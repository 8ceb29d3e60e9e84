/*
 * Checks Constants' date helpers against a fixed instant with the default zone moved away from
 * UTC. It then checks that a string in another pattern, or a null input, gives null.
 */
package com.dalviza.fifa2018.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

public class ConstantsTest {

    @Test
    public void datesAreUtcWhateverTheZoneAndUnreadableOrMissingOnesGiveNull() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Date start = Constants.convertStringToDate("30/5/2019 9:30", "dd/MM/yyyy HH:mm");
            // The expected millisecond value is the written wall time read as UTC, so parsing
            // ignored the Kolkata default; single-digit day and hour fields are accepted.
            assertEquals(1559208600000L, start.getTime());
            assertEquals("30/05/2019 09:30", Constants.convertDateToString(start, "dd/MM/yyyy HH:mm"));
        } finally {
            // Restored in finally so a failing assertion does not leave later tests in this zone.
            TimeZone.setDefault(zone);
        }
        assertNull(Constants.convertStringToDate("2019-07-09 09:30:00", "dd/MM/yyyy HH:mm"));
        assertNull(Constants.convertStringToDate(null, "yyyy-MM-dd HH:mm:ss"));
        assertNull(Constants.convertDateToString(null, "dd/MM/yyyy"));
    }
}
