/*
 * Returns the Class for a fully qualified name through Class.forName, initialising it. An unknown
 * name throws ClassNotFoundException to the caller.
 */
package cn.com.xy.sms.sdk.dex;

import java.util.Map;

/**
 * Hands out the classes that ParseUtilEmailMapping loads by name. They ship in this project, so
 * loading by name is all it does; the map of already loaded classes that its callers may pass
 * (they pass null) is not needed for that.
 */
public class DexUtil {

    public static Class<?> getClassBymap(Map<String, Class<?>> classMap, String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
