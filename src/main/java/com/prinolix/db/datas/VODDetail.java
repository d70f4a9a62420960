/*
 * Carries a movie's details as plain mutable fields, read and written only through getters and
 * setters, plus two checks the page can ask. Nothing is computed or validated on the way in: each
 * value, the episode count included, arrives through its own setter. Until a setter runs, object
 * fields stay null and int fields stay 0. The two checks read different sources, the episode count
 * for multiple episodes and the subtitle list for subtitles, so each source must be set for its
 * check to answer.
 */
package com.prinolix.db.datas;

import java.util.List;

/**
 * A movie's detail as the details page shows it: its texts, its episodes (playUrls) with their page
 * titles, and the languages of its subtitles.
 */
public class VODDetail {
    /**
     * An int, so an unset id reads as 0 rather than null, unlike typeId next to it, which is a
     * String.
     */
    private int vodId;
    private String typeId;
    private String title;
    private String titleEx;
    private String content;
    private String imgUrl;
    private String bgImgUrl;
    private String hfImg;
    private String director;
    private String actor;
    private String year;
    private String vClass;
    private String vVserion;
    private String duration;
    private String score;
    private String area;
    private String language;
    private String vDesc;
    private String vState;
    private int videoNum;
    private int videoTotal;
    /**
     * Kept apart from playUrls: nothing here derives it from the list's size, so whoever fills the
     * list sets this count too.
     */
    private int playUrlNum;
    private List<VODPlayUrl> playUrls;
    private List<String> pageTitles;
    private List<String> subLangs;

    /**
     * Looks only at playUrlNum, never at playUrls: a count of 1 or the default 0 gives false, and
     * 2 or 3 gives true, whatever the list holds.
     */
    public boolean isMultiPlayUrls() {
        return playUrlNum > 1;
    }

    /**
     * Null-safe: a null list and an empty list both give false, while a list with a single
     * language gives true.
     */
    public boolean isHaveSub() {
        return subLangs != null && !subLangs.isEmpty();
    }

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEx() {
        return titleEx;
    }

    public void setTitleEx(String titleEx) {
        this.titleEx = titleEx;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getHfImg() {
        return hfImg;
    }

    public void setHfImg(String hfImg) {
        this.hfImg = hfImg;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getvClass() {
        return vClass;
    }

    public void setvClass(String vClass) {
        this.vClass = vClass;
    }

    public String getvVserion() {
        return vVserion;
    }

    public void setvVserion(String vVserion) {
        this.vVserion = vVserion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getvDesc() {
        return vDesc;
    }

    public void setvDesc(String vDesc) {
        this.vDesc = vDesc;
    }

    public String getvState() {
        return vState;
    }

    public void setvState(String vState) {
        this.vState = vState;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public int getPlayUrlNum() {
        return playUrlNum;
    }

    public void setPlayUrlNum(int playUrlNum) {
        this.playUrlNum = playUrlNum;
    }

    public List<VODPlayUrl> getPlayUrls() {
        return playUrls;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show through
     * getPlayUrls; it does not touch playUrlNum.
     */
    public void setPlayUrls(List<VODPlayUrl> playUrls) {
        this.playUrls = playUrls;
    }

    public List<String> getPageTitles() {
        return pageTitles;
    }

    /**
     * Stored as given, with no check that its size matches playUrls.
     */
    public void setPageTitles(List<String> pageTitles) {
        this.pageTitles = pageTitles;
    }

    public List<String> getSubLangs() {
        return subLangs;
    }

    /**
     * Stores the list as given; passing null or an empty list makes isHaveSub false.
     */
    public void setSubLangs(List<String> subLangs) {
        this.subLangs = subLangs;
    }
}
