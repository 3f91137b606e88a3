package com.seltarix.developer.ainotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.seltarix.developer.ainotes.Libs.ArrayPack;
import com.seltarix.developer.ainotes.Libs.DatePack;

import org.junit.Test;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The photo list packing and the date formats that the note screens rest on. */
public class RulesTest extends AppTestCase {

    private static String pack(String... photos) {
        return ArrayPack.convertListToString(new ArrayList<>(Arrays.asList(photos)));
    }

    @Test
    public void photosPackIntoOneStringAndSplitBack() {
        assertEquals("", pack());
        assertEquals("a", pack("a"));
        assertEquals("a;b;", pack("a", "b"));
        // The screens split on ";": the trailing separator adds no item, and none gives one blank.
        assertArrayEquals(new String[] {"a", "b"}, pack("a", "b").split(";"));
        assertArrayEquals(new String[] {"a"}, pack("a").split(";"));
        assertArrayEquals(new String[] {""}, pack().split(";"));
    }

    @Test
    public void datesAreShownAsDayMonthYear() {
        assertEquals("05 Mar 2020", DatePack.fromDateSplit2String(2020, 3, 5));
        assertEquals("31 Jan 2021", DatePack.fromDateSplit2String(2021, 1, 31));
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, Calendar.DECEMBER, 25, 23, 59);
        assertEquals("25 Dec 2020", DatePack.fromTimeStamp2String(new Timestamp(calendar.getTimeInMillis())));
    }
}
