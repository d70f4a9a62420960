/*
 * Holds one subtitle row as plain mutable fields behind getters and setters, with no logic of its
 * own.
 */
package com.prinolix.db.datas;

/**
 * A subtitle file of one episode (associatedNo = the episode's order) in one language (VOD_SUB).
 */
public class VodSub {
    /**
     * A Long, so it can be null until set.
     */
    private Long id;
    private int vodId;
    /**
     * A plain int with no range check; an unset value reads as 0.
     */
    private int associatedNo;
    private String lang;
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public int getAssociatedNo() {
        return associatedNo;
    }

    public void setAssociatedNo(int associatedNo) {
        this.associatedNo = associatedNo;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
