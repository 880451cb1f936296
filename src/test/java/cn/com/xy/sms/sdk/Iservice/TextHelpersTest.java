/*
 * Pins down ParseUtilEmailMapping's string helpers: splitting on the __ARR__ marker, filling regex
 * groups into a fixed array, and spotting password wording. Each test calls a static method on
 * literal input, so nothing is shared between tests.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TextHelpersTest {

    @Test
    public void getListDropsEmptyPlacesAndGetListByFormateKeepsThem() {
        // Both methods split on __ARR__. getList drops the NULL and empty pieces. getListByFormate
        // turns NULL into an empty string and keeps both places.
        assertEquals(Arrays.asList("A", "B"), ParseUtilEmailMapping.getList("A__ARR__NULL__ARR____ARR__B"));
        assertEquals(Arrays.asList("A", "", "", "B"), ParseUtilEmailMapping.getListByFormate("A__ARR__NULL__ARR____ARR__B"));
        assertTrue(ParseUtilEmailMapping.getList(null).isEmpty());
    }

    @Test
    public void stringToJOSNArraySplitsOnArrAndDropsNullPlaces() {
        assertEquals(Arrays.asList("A", "B"), ParseUtilEmailMapping.stringToJOSNArray("A__ARR__NULL__ARR__B"));
        assertEquals(Arrays.asList("A"), ParseUtilEmailMapping.stringToJOSNArray("A"));
        // Unlike getList with null input, empty input gives null here rather than an empty list.
        assertNull(ParseUtilEmailMapping.stringToJOSNArray(""));
    }

    @Test
    public void getMatchStringDataArrFillsTheGroupsItHas() {
        // The array has three slots in both cases. Two matched groups fill the first two slots and
        // leave the third empty. No match leaves all three empty.
        assertArrayEquals(new String[] {"G101", "05", ""}, ParseUtilEmailMapping.getMatchStringDataArr("G101次 05车", "(G\\d+)次 (\\d+)车"));
        assertArrayEquals(new String[] {"", "", ""}, ParseUtilEmailMapping.getMatchStringDataArr("D7", "(G\\d+)"));
    }

    @Test
    public void checkPasswordIsHaveMatchesAKnownPasswordWithoutSpaces() {
        // Spaces are ignored before matching, so 支付 密码 is found. Null input gives false instead of
        // throwing.
        assertTrue(ParseUtilEmailMapping.checkPasswordIsHave("支付 密码"));
        assertFalse(ParseUtilEmailMapping.checkPasswordIsHave("验证码"));
        assertFalse(ParseUtilEmailMapping.checkPasswordIsHave(null));
    }
}
