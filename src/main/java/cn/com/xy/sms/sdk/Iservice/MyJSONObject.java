/*
 * Wraps one JSONObject that collects the style keys of a card-table item. Callers read the
 * finished item from the public json field.
 */
package cn.com.xy.sms.sdk.Iservice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a card table: its title under t1 and its content under t2, with the sizes under
 * s1/s2 and the colours under c1/c2. Each setter returns the item, so calls chain.
 */
public class MyJSONObject {

    public JSONObject json = new JSONObject();

    public MyJSONObject setTitleSize(String size) {
        return put("s1", size);
    }

    public MyJSONObject setTitleColor(String color) {
        return put("c1", color);
    }

    public MyJSONObject setContentSize(String size) {
        return put("s2", size);
    }

    public MyJSONObject setContentColor(String color) {
        return put("c2", color);
    }

    /**
     * A JSONException is printed and swallowed, so a chain of setters always continues and returns
     * the same item.
     */
    private MyJSONObject put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
