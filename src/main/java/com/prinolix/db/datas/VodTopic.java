/*
 * Holds one topic row as plain mutable String fields plus a Long id, reached only through getters
 * and setters; nothing here parses or checks any value.
 */
package com.prinolix.db.datas;

/**
 * A topic (a themed list of movies) of the home rows of one kind, topicReMarks (VOD_TOPIC).
 */
public class VodTopic {
    /**
     * A Long that stays null until setId is called; every other field is a String that likewise
     * starts as null.
     */
    private Long id;
    private String topicId;
    private String name;
    private String topicEn;
    private String topicSub;
    /**
     * topicPic and topicPicThumb are separate Strings; neither falls back to the other when unset.
     */
    private String topicPic;
    private String topicPicThumb;
    private String topicType;
    /**
     * topicReMarks is kept as a single String, as given; no method here splits it or matches a
     * kind name against it.
     */
    private String topicReMarks;
    /**
     * topicRelVod is likewise stored and returned unchanged as a single String.
     */
    private String topicRelVod;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopicEn() {
        return topicEn;
    }

    public void setTopicEn(String topicEn) {
        this.topicEn = topicEn;
    }

    public String getTopicSub() {
        return topicSub;
    }

    public void setTopicSub(String topicSub) {
        this.topicSub = topicSub;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicPicThumb() {
        return topicPicThumb;
    }

    public void setTopicPicThumb(String topicPicThumb) {
        this.topicPicThumb = topicPicThumb;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicReMarks() {
        return topicReMarks;
    }

    public void setTopicReMarks(String topicReMarks) {
        this.topicReMarks = topicReMarks;
    }

    public String getTopicRelVod() {
        return topicRelVod;
    }

    public void setTopicRelVod(String topicRelVod) {
        this.topicRelVod = topicRelVod;
    }
}
