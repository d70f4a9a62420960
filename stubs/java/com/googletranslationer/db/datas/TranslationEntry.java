// Stand-in for the maker's com.googletranslationer.db.datas.TranslationEntry: one cached
// translation (greenDAO entity, see TranslationEntryDao).
package com.googletranslationer.db.datas;

public class TranslationEntry {
    public Long id;
    public String srcText;
    public String dstLang;
    public String translationText;

    public String getTranslationText() {
        return translationText;
    }
}
