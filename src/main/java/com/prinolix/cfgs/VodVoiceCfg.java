package com.prinolix.cfgs;

/**
 * The voice part of a movie query: the request type (1 the full list of names, 2 uploading one
 * movie's search names, 3 a voice search) and the pinyin names searched by title or by title,
 * director and actor.
 */
public class VodVoiceCfg {
    private int voiceRequestType;
    private String searchName;
    private String searchNameDirectorActor;

    public int getVoiceRequestType() {
        return voiceRequestType;
    }

    public void setVoiceRequestType(int voiceRequestType) {
        this.voiceRequestType = voiceRequestType;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchNameDirectorActor() {
        return searchNameDirectorActor;
    }

    public void setSearchNameDirectorActor(String searchNameDirectorActor) {
        this.searchNameDirectorActor = searchNameDirectorActor;
    }
}
