/*
 * Holds a movie row as mutable fields and implements Parcelable so it can be written to and
 * rebuilt from an Android Parcel. writeToParcel writes the fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. addReMark is
 * the one method that builds a value: it grows reMarks as a comma-delimited set of names. toString
 * prints only vodId, title and queryKey.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A movie of a list, a history entry or a favourite (VOD_MOVIE, VodMovieDao). queryKey is the list
 * it was stored under (MovieTagEncoder.encode(), or the history/favourite tag), sourceId the list
 * without its paging. reMarks holds the kind names it was opened under, as ",a,b,".
 */
public class VodMovie implements Parcelable {
    /**
     * A Long that may be null; the parcel code carries that null through writeValue and readValue.
     */
    private Long id;
    private String queryKey;
    private String sourceId;
    private int vodId;
    private String typeId;
    private String title;
    private String srcTitle;
    private String vClass;
    private String vVersion;
    private String lang;
    private String area;
    private String img;
    private String bgImg;
    private String hfImg;
    private String director;
    private String actor;
    private String year;
    private String score;
    private String desc;
    private String exDesc;
    private String reMarks;
    private int videoNum;
    private int videoTotal;
    private int playPos;
    private int playProgress;
    private boolean audio;
    private boolean subtitle;
    private long insertTs;

    public VodMovie() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Parcel values carry no names,
     * so adding, removing or reordering a field on one side but not the other shifts every later
     * read onto the wrong field.
     */
    protected VodMovie(Parcel in) {
        // readValue pairs with writeValue for the nullable id, and the class loader argument lets
        // it rebuild the Long.
        id = (Long) in.readValue(Long.class.getClassLoader());
        queryKey = in.readString();
        sourceId = in.readString();
        vodId = in.readInt();
        typeId = in.readString();
        title = in.readString();
        srcTitle = in.readString();
        vClass = in.readString();
        vVersion = in.readString();
        lang = in.readString();
        area = in.readString();
        img = in.readString();
        bgImg = in.readString();
        hfImg = in.readString();
        director = in.readString();
        actor = in.readString();
        year = in.readString();
        score = in.readString();
        desc = in.readString();
        exDesc = in.readString();
        reMarks = in.readString();
        videoNum = in.readInt();
        videoTotal = in.readInt();
        playPos = in.readInt();
        playProgress = in.readInt();
        // Booleans travel as ints: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero int reads back as true.
        audio = in.readInt() != 0;
        subtitle = in.readInt() != 0;
        insertTs = in.readLong();
    }

    /**
     * Writes in the order the Parcel constructor reads; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(queryKey);
        dest.writeString(sourceId);
        dest.writeInt(vodId);
        dest.writeString(typeId);
        dest.writeString(title);
        dest.writeString(srcTitle);
        dest.writeString(vClass);
        dest.writeString(vVersion);
        dest.writeString(lang);
        dest.writeString(area);
        dest.writeString(img);
        dest.writeString(bgImg);
        dest.writeString(hfImg);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(year);
        dest.writeString(score);
        dest.writeString(desc);
        dest.writeString(exDesc);
        dest.writeString(reMarks);
        dest.writeInt(videoNum);
        dest.writeInt(videoTotal);
        dest.writeInt(playPos);
        dest.writeInt(playProgress);
        dest.writeInt(audio ? 1 : 0);
        dest.writeInt(subtitle ? 1 : 0);
        dest.writeLong(insertTs);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires a public static CREATOR; Android uses createFromParcel to
     * rebuild one object and newArray to size a typed array of them.
     */
    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            // Returns an array of nulls of the given size, which the caller fills.
            return new VodMovie[size];
        }
    };

    /** Adds a kind name to reMarks once. */
    public void addReMark(String reMark) {
        // A null reMarks is treated as ",", so the first name gets a leading and a trailing comma.
        // For example, adding a to null gives ",a,", and then adding b gives ",a,b,".
        String marks = reMarks == null ? "," : reMarks;
        // Searching for the name wrapped in commas matches whole entries only. In ",ab," a search
        // for a finds no ",a,", so a is added, while adding b to ",a,b," changes nothing. A null
        // name leaves reMarks untouched, even when reMarks is itself null. A value set through
        // setReMarks without the surrounding commas is appended to as it stands.
        if (reMark != null && !marks.contains("," + reMark + ",")) {
            reMarks = marks + reMark + ",";
        }
    }

    public boolean haveAudio() {
        return audio;
    }

    public boolean haveSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        // Leaves out most fields, so two movies with the same vodId, title and queryKey print the
        // same.
        return "VodMovie{vodId=" + vodId + ", title='" + title + "', queryKey='" + queryKey + "'}";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public String getSrcTitle() {
        return srcTitle;
    }

    public void setSrcTitle(String srcTitle) {
        this.srcTitle = srcTitle;
    }

    public String getVClass() {
        return vClass;
    }

    public void setVClass(String vClass) {
        this.vClass = vClass;
    }

    public String getVVersion() {
        return vVersion;
    }

    public void setVVersion(String vVersion) {
        this.vVersion = vVersion;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExDesc() {
        return exDesc;
    }

    public void setExDesc(String exDesc) {
        this.exDesc = exDesc;
    }

    public String getReMarks() {
        return reMarks;
    }

    /**
     * Replaces reMarks wholesale; nothing checks the comma format that addReMark uses.
     */
    public void setReMarks(String reMarks) {
        this.reMarks = reMarks;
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

    public int getPlayPos() {
        return playPos;
    }

    public void setPlayPos(int playPos) {
        this.playPos = playPos;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * The setter names differ from the fields: setHaveAudio and haveAudio use the audio field, and
     * setHaveSubtitle and haveSubtitle use the subtitle field.
     */
    public void setHaveAudio(boolean audio) {
        this.audio = audio;
    }

    public void setHaveSubtitle(boolean subtitle) {
        this.subtitle = subtitle;
    }

    public long getInsertTs() {
        return insertTs;
    }

    public void setInsertTs(long insertTs) {
        this.insertTs = insertTs;
    }
}
