package com.prinolix.helpers;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodKind;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds stored by VodTagDBMgr, by role: first-level kinds (field type_id), the child kinds of a
 * kind (type_class), its area and language filter values, and the years. Every list is new and
 * holds new kinds, since pages mark their selection (status) on them.
 */
public class KindHelper {
    private static final KindHelper INS = new KindHelper();
    private List<VodKind> kinds;

    public static KindHelper Ins() {
        return INS;
    }

    /** Reads the stored kinds again. */
    public void init(Context context) {
        clearCache();
        kinds();
    }

    public synchronized void clearCache() {
        kinds = null;
    }

    private synchronized List<VodKind> kinds() {
        if (kinds == null) {
            kinds = VodTagDBMgr.Ins().queryKinds();
        }
        return kinds;
    }

    /** Copies of the kinds of the field under the parent kind pName (any parent for null). */
    private List<VodKind> select(String pName, String field) {
        List<VodKind> out = new ArrayList<>();
        for (VodKind k : kinds()) {
            if ((pName == null || pName.equals(k.getPName())) && field.equals(k.getJsonFieldName())) {
                VodKind kind = new VodKind(k.getName(), k.getUiName(), field, k.getJsonFieldValue(), k.getStatus(), k.getContentLayoutType());
                kind.setTypeId(k.getTypeId());
                kind.setPName(k.getPName());
                kind.setNoWithChild(k.isNoWithChild());
                out.add(kind);
            }
        }
        return out;
    }

    public List<VodKind> getPKinds() {
        return select(null, "type_id");
    }

    public List<VodKind> getCKinds(String name) {
        return select(name, "type_class");
    }

    public List<VodKind> getAreaCache(String name) {
        return select(name, "area");
    }

    public List<VodKind> getLangCache(String name) {
        return select(name, "vod_language");
    }

    public List<VodKind> getYearsCache() {
        return select(null, "year");
    }

    /** Whether the kind is one of the server's first-level kinds (not a page of the app's own). */
    public boolean kindFromSer(VodKind kind) {
        for (VodKind k : getPKinds()) {
            if (kind != null && k.getName().equals(kind.getName())) {
                return true;
            }
        }
        return false;
    }
}
