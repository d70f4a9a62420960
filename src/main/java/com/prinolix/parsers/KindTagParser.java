/*
 * Flattens the server's kind tree into one list, in reply order. Each first-level kind comes
 * first, followed by its children, areas and languages. Each of those carries the first-level
 * kind's type id, with that kind's name as parent name. The years come last, with no type id and
 * an empty parent name.
 */
package com.prinolix.parsers;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.linklib.utils.JsonHelper;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's kinds: data{data_list[{type_id, name, ui_name, field, value, children[...],
 * areas[], langs[]}], years[]}. Gives each kind, then its children (type_class), areas (area)
 * and languages (vod_language) under it, then the years (year), all at status 2.
 */
public class KindTagParser {

    public static List<VodKind> parse(Context context, String raw) {
        List<VodKind> kinds = new ArrayList<>();
        JsonObject data = JsonHelper.getAsObject(JsonHelper.getAsObject(raw), "data");
        JsonArray list = JsonHelper.getAsArray(data, "data_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JsonObject k = list.get(i).getAsJsonObject();
            String name = JsonHelper.getAsString(k, "name");
            String typeId = JsonHelper.getAsString(k, "type_id");
            // A first-level kind gets an empty parent name, so getCKinds-style lookups by a kind's
            // name never return it.
            kinds.add(kind(name, JsonHelper.getAsString(k, "ui_name"), JsonHelper.getAsString(k, "field"),
                    JsonHelper.getAsString(k, "value"), typeId, ""));
            JsonArray children = JsonHelper.getAsArray(k, "children");
            for (int j = 0; children != null && j < children.size(); j++) {
                JsonObject c = children.get(j).getAsJsonObject();
                // A child takes its parent's type id, not one of its own, plus the parent's name
                // as pName.
                kinds.add(kind(JsonHelper.getAsString(c, "name"), JsonHelper.getAsString(c, "ui_name"),
                        JsonHelper.getAsString(c, "field"), JsonHelper.getAsString(c, "value"), typeId, name));
            }
            values(kinds, JsonHelper.getAsArray(k, "areas"), "area", typeId, name);
            values(kinds, JsonHelper.getAsArray(k, "langs"), "vod_language", typeId, name);
        }
        values(kinds, JsonHelper.getAsArray(data, "years"), "year", null, "");
        return kinds;
    }

    private static void values(List<VodKind> kinds, JsonArray values, String field, String typeId, String pName) {
        // A missing array counts as empty, so absent areas, langs or years add nothing.
        for (JsonElement v : values == null ? new JsonArray() : values) {
            // A bare value serves as name, UI name and value alike: "2020" gives a kind named,
            // shown and sent as "2020".
            kinds.add(kind(v.getAsString(), v.getAsString(), field, v.getAsString(), typeId, pName));
        }
    }

    private static VodKind kind(String name, String uiName, String field, String value, String typeId, String pName) {
        // Status 2 is the normal, unselected state that the kind lists start from; the layout type
        // is always 1.
        VodKind kind = new VodKind(name, uiName, field, value, 2, 1);
        kind.setTypeId(typeId);
        kind.setPName(pName);
        return kind;
    }
}
