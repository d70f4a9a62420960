package com.translate.datas;

/**
 * One stored translation (table TRANS_TEXT_ITEM): a source text and its translation, with both
 * languages.
 */
public class TransTextItem {
    public Long id;
    public String srcText;
    public String dstText;
    public String srcLang;
    public String dstLang;

    public TransTextItem(Long id, String srcText, String dstText, String srcLang, String dstLang) {
        this.id = id;
        this.srcText = srcText;
        this.dstText = dstText;
        this.srcLang = srcLang;
        this.dstLang = dstLang;
    }
}
