/*
 * Checks, through JUnit assertions, how ParseUtilEmailMapping names a message's kind from its
 * title_num and how it splits a message with a card_arr into one JSON object per card. Each test
 * builds its own map or JSONObject and reads fields back from the result, so the tests share no
 * state and can run in any order.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class MessageTypeAndCardsTest {

    /**
     * Puts the title number in a map as its only entry and returns the smsType string of the JSON
     * that getSmsType gives back. If getSmsType returns null, getString throws a
     * NullPointerException.
     */
    private static String smsType(String titleNum) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title_num", titleNum);
        return ParseUtilEmailMapping.getSmsType(map).getString("smsType");
    }

    @Test
    public void getSmsTypeNamesTheKindOfEachTitle() throws Exception {
        assertEquals("1-Bill", smsType("01003001"));
        assertEquals("2-Order", smsType("05001001"));
        assertEquals("3-Express", smsType("11101001"));
        assertEquals("4-Verifycode", smsType("00000001"));
        assertEquals("5-Other", smsType("99999001"));
        // A map with only msgTime and no title_num must yield null rather than a default kind.
        Map<String, Object> noTitle = new HashMap<String, Object>();
        noTitle.put("msgTime", "0");
        assertNull(ParseUtilEmailMapping.getSmsType(noTitle));
    }

    @Test
    public void parseMsgForCardArrayGivesEachCardItsOwnAndTheGeneralActions() throws Exception {
        JSONObject message = new JSONObject();
        message.put("title_num", "05008001");
        message.put("card_arr", new JSONArray("[{\"seat\":\"一等座\"},{\"seat\":\"二等座\"}]"));
        // ADACTION is a JSON array held as a string. The first action names groupKey seat with a
        // groupValue equal to the first card's seat. The second action names no group.
        message.put("ADACTION", "[{\"groupKey\":\"seat\",\"groupValue\":\"一等座\",\"action\":\"upgrade\"},{\"action\":\"checkin\"}]");

        // The expected result is two cards. Each copies title_num from the message and keeps its
        // own seat. The first card gets both actions, with the grouped one first. The second gets
        // only the ungrouped checkin action.
        JSONArray cards = ParseUtilEmailMapping.parseMsgForCardArray(message, null);

        assertEquals(2, cards.length());
        JSONObject first = cards.getJSONObject(0);
        assertEquals("05008001", first.getString("title_num"));
        assertEquals("一等座", first.getString("seat"));
        JSONArray firstActions = new JSONArray(first.getString("ADACTION"));
        assertEquals(2, firstActions.length());
        assertEquals("upgrade", firstActions.getJSONObject(0).getString("action"));
        JSONArray secondActions = new JSONArray(cards.getJSONObject(1).getString("ADACTION"));
        assertEquals(1, secondActions.length());
        assertEquals("checkin", secondActions.getJSONObject(0).getString("action"));
    }

    @Test
    public void parseMsgForCardArrayReturnsAMessageWithoutCardsAlone() throws Exception {
        JSONObject message = new JSONObject("{\"title_num\":\"05001001\"}");

        JSONArray cards = ParseUtilEmailMapping.parseMsgForCardArray(message, null);

        assertEquals(1, cards.length());
        // assertSame requires that the very same object comes back, not an equal copy, when
        // card_arr is absent.
        assertSame(message, cards.get(0));
    }
}
