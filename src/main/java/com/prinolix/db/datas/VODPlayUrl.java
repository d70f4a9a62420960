/*
 * Holds one episode row as plain mutable fields behind getters and setters, with no logic of its
 * own; every value arrives through a setter.
 */
package com.prinolix.db.datas;

/**
 * One episode of a movie (VODPLAY_URL, VODPlayUrlDao): in the data database the episodes of the
 * detail last loaded, in the user database the saved progress of an episode (by vodId and url).
 */
public class VODPlayUrl {
    /**
     * A Long, so it can stay null until a value is set, whereas the int fields start at 0 and
     * playOver starts at false.
     */
    private Long id;
    private int vodId;
    /**
     * urlIndex and order are separate ints, each set on its own; nothing here derives one from the
     * other.
     */
    private int urlIndex;
    private int order;
    private String title;
    private String url;
    private String imgUrl;
    /**
     * playProgress and playTotalProgress are two separate ints; nothing here keeps the first at or
     * below the second or ties either of them to playOver.
     */
    private int playProgress;
    private int playTotalProgress;
    private boolean playOver;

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

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getPlayTotalProgress() {
        return playTotalProgress;
    }

    public void setPlayTotalProgress(int playTotalProgress) {
        this.playTotalProgress = playTotalProgress;
    }

    public boolean isPlayOver() {
        return playOver;
    }

    public void setPlayOver(boolean playOver) {
        this.playOver = playOver;
    }
}
