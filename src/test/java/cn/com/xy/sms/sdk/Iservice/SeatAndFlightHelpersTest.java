/*
 * Exercises ParseUtilEmailMapping helpers that turn train seat maps into display text and check
 * flight place strings for completeness. The seats builder gives the seat tests a map from a train
 * number to carriage-to-seat buffers, kept in insertion order. The flight tests pass
 * city;airport;terminal strings directly.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

public class SeatAndFlightHelpersTest {

    /**
     * Takes alternating carriage and seat arguments, so ("05车","12A","06车","3F") gives two
     * carriages under train G101. LinkedHashMap keeps them in order, which makes the joined output
     * predictable. An odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static LinkedHashMap<String, HashMap<String, StringBuffer>> seats(String... carriageAndSeats) {
        HashMap<String, StringBuffer> carriages = new LinkedHashMap<String, StringBuffer>();
        for (int i = 0; i < carriageAndSeats.length; i += 2) {
            carriages.put(carriageAndSeats[i], new StringBuffer(carriageAndSeats[i + 1]));
        }
        LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = new LinkedHashMap<String, HashMap<String, StringBuffer>>();
        mapSeat.put("G101", carriages);
        return mapSeat;
    }

    @Test
    public void getSeatInfoStringJoinsCarriagesAndSeats() {
        assertEquals("05车12A、06车3F", ParseUtilEmailMapping.getSeatInfoString("G101", seats("05车", "12A", "06车", "3F"), "、"));
        // A train number missing from the map gives an empty string here, whereas
        // getTrainSeatContentInfoByIndex returns null in that case.
        assertEquals("", ParseUtilEmailMapping.getSeatInfoString("D7", seats("05车", "12A"), "、"));
    }

    @Test
    public void getTrainSeatContentInfoByIndexSkipsEmptyCarriagesAndLeadingCommaSeats() {
        // Trace: 05车 and 12A are joined by the space. 06车, whose seats are empty, is dropped. 07车
        // keeps its carriage and separator but loses the ,2张 seat text. The entries are then
        // joined with commas.
        assertEquals("05车 12A,07车 ", ParseUtilEmailMapping.getTrainSeatContentInfoByIndex("G101", seats("05车", "12A", "06车", "", "07车", ",2张"), " ", ""));
        assertNull(ParseUtilEmailMapping.getTrainSeatContentInfoByIndex("D7", seats("05车", "12A"), " ", ""));
    }

    @Test
    public void getSeatInfoStringAsusLeavesOutTicketCounts() {
        // This variant keeps carriage 06车 but drops its ,2张 seat text and adds no trailing
        // separator.
        assertEquals("05车12A、06车", ParseUtilEmailMapping.getSeatInfoString_ASUS("G101", seats("05车", "12A", "06车", ",2张"), "、"));
    }

    @Test
    public void filterSeatInfoDropsCountsAndCommasTheSeats() {
        // Seat text that holds only a count becomes null. Otherwise each 、 becomes a comma.
        assertNull(ParseUtilEmailMapping.filterSeatInfo("2张"));
        assertEquals("12A,12B", ParseUtilEmailMapping.filterSeatInfo("12A、12B"));
    }

    @Test
    public void flightCityIsNullWhenNoEntryHasACityOrAirport() {
        assertTrue(ParseUtilEmailMapping.flightCityIsNull(null));
        // The literal NULL;NULL and an empty entry both count as having no city or airport. A
        // single entry with an airport after the semicolon makes the result false.
        assertTrue(ParseUtilEmailMapping.flightCityIsNull(new String[] {"NULL;NULL", ""}));
        assertFalse(ParseUtilEmailMapping.flightCityIsNull(new String[] {"NULL;NULL", ";首都"}));
    }

    @Test
    public void flightDataSparsenessNeedsANumberACityAndADateOrTime() {
        String[] places = {"北京;首都;T3"};
        // Data is not sparse when a flight number, a place and a time are all present. Dropping
        // the time makes it sparse, and so does dropping the number, even when a date is given.
        assertFalse(ParseUtilEmailMapping.flightDataSparseness("CA1234", places, "", "", "08:30", ""));
        assertTrue(ParseUtilEmailMapping.flightDataSparseness("CA1234", places, "", "", "", ""));
        assertTrue(ParseUtilEmailMapping.flightDataSparseness("", places, "5月1日", "", "", ""));
    }

    @Test
    public void getPlaneSpaceKeysCutsTheCityFromTheAirport() {
        // Airport and terminal are joined and the entries are comma-joined. Where the airport
        // equals the city, as in 上海;上海;T2, only 上海 appears. An entry without a semicolon gives an
        // empty result, and a missing terminal just leaves the airport.
        assertEquals("北京首都T3,上海", ParseUtilEmailMapping.getPlaneSpaceKeys(new String[] {"北京;北京首都;T3", "上海;上海;T2"}, ""));
        assertEquals("", ParseUtilEmailMapping.getPlaneSpaceKeys(new String[] {"北京"}, ""));
        assertEquals("北京首都,上海虹桥T2", ParseUtilEmailMapping.getPlaneSpaceKeys(new String[] {"北京;北京首都", "上海;上海虹桥;T2"}, ""));
    }

    @Test
    public void getContentInfoByIndexJoinsTheCitiesWithTheSeparator() {
        // Takes the part before each semicolon and puts the separator after every city, including
        // the last one.
        assertEquals("北京,上海,", ParseUtilEmailMapping.getContentInfoByIndex(new String[] {"北京;首都", "上海;虹桥"}, ","));
    }
}
