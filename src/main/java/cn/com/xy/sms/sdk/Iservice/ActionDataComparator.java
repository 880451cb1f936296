/*
 * Sorts the ADACTION list by the number in each action's pos field. optDouble also turns a pos
 * that is missing or not numeric into Double.MAX_VALUE, so that action goes last.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders ADACTION objects by their numeric priority "pos", lower first; an action without it comes
 * after those with it. Collections.sort is stable, so ties keep their order.
 */
public class ActionDataComparator implements Comparator<JSONObject> {

    public int compare(JSONObject action1, JSONObject action2) {
        return Double.compare(action1.optDouble("pos", Double.MAX_VALUE), action2.optDouble("pos", Double.MAX_VALUE));
    }
}
