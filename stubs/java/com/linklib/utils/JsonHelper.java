// Stand-in for the maker's com.linklib.utils.JsonHelper: null-safe reads of JSON on Gson. A
// missing, null or wrongly typed value reads as null (0 for numbers).
package com.linklib.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class JsonHelper {

    /** The JSON text's root object, or null when it is empty, malformed or not an object. */
    public static JsonObject getAsObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return asObject(JsonParser.parseString(json));
        } catch (Exception e) {
            MLog.e("JsonHelper", "parse: " + e);
            return null;
        }
    }

    public static JsonObject getAsObject(Reader reader) {
        try {
            return asObject(JsonParser.parseReader(reader));
        } catch (Exception e) {
            MLog.e("JsonHelper", "parse: " + e);
            return null;
        }
    }

    public static JsonObject getAsObject(JsonObject obj, String key) {
        return asObject(get(obj, key));
    }

    public static JsonArray getAsArray(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** Numbers and number strings; 0 otherwise. */
    public static int getAsInt(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsInt() : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** A string, number or boolean as text; an object or array as its JSON. */
    public static String getAsString(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        if (e == null) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonElement get(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static JsonObject asObject(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
