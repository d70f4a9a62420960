package com.models.vod.datas;

import android.text.TextUtils;

import androidx.leanback.widget.g0_2;

/**
 * Implements IPresenterRow raw, so the presenter is typed as plain g0_2.
 */
public class VodKindEx implements IPresenterRow {

    private String showName;
    private String keyName;
    private String jsonFieldName;
    private String jsonFieldValue;
    private int status;
    /**
     * Starts at 2, so the first wrapStatus sets status to 2 and keeps the previous status for the
     * next swap.
     */
    private int oldSatus = 2;
    private int contentLayoutType = 1;//1:普通布局，2：content在背景图中
    private g0_2 presenter;
    private int presenterLayoutId;

    public VodKindEx(){

    }

    /**
     * Leaves keyName null and contentLayoutType at 1.
     */
    public VodKindEx(String showName, String jsonFieldName, String jsonFieldValue, int status) {
        this.showName = showName;
        this.jsonFieldName = jsonFieldName;
        this.jsonFieldValue = jsonFieldValue;
        this.status = status;
    }

    public VodKindEx(String keyName, String showName, String jsonFieldName, String jsonFieldValue, int status, int contentLayoutType) {
        this.keyName = keyName;
        this.showName = showName;
        this.jsonFieldName = jsonFieldName;
        this.jsonFieldValue = jsonFieldValue;
        this.status = status;
        this.contentLayoutType = contentLayoutType;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on showName alone. A null or empty showName never equals another
        // VodKindEx, not even itself.
        if(obj instanceof VodKindEx){
            VodKindEx ve = (VodKindEx)obj;
            return !TextUtils.isEmpty(showName) && showName.equals(ve.showName);
        }

        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "VodKindEx{" +
                "status=" + status +
                ", oldSatus=" + oldSatus +
                ", contentLayoutType=" + contentLayoutType +
                ", presenterLayoutId=" + presenterLayoutId +
                ", showName='" + showName + '\'' +
                ", keyName='" + keyName + '\'' +
                ", jsonFieldName='" + jsonFieldName + '\'' +
                ", jsonFieldValue='" + jsonFieldValue + '\'' +
                '}';
    }

    /**
     * Swaps status and oldSatus, so calling it twice restores both. For example, status 1 and
     * oldSatus 2 become status 2 and oldSatus 1.
     */
    public void wrapStatus() {
        int statusTemp = oldSatus;
        oldSatus = status;
        status = statusTemp;
    }

    public int getContentLayoutType() {
        return contentLayoutType;
    }

    public void setContentLayoutType(int contentLayoutType) {
        this.contentLayoutType = contentLayoutType;
    }

    public String getJsonFieldName() {
        return jsonFieldName;
    }

    public void setJsonFieldName(String jsonFieldName) {
        this.jsonFieldName = jsonFieldName;
    }

    public String getJsonFieldValue() {
        return jsonFieldValue;
    }

    public void setJsonFieldValue(String jsonFieldValue) {
        this.jsonFieldValue = jsonFieldValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getOldSatus() {
        return oldSatus;
    }

    public void setOldSatus(int oldSatus) {
        this.oldSatus = oldSatus;
    }

    @Override
    public g0_2 getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(g0_2 presenter) {
        this.presenter = presenter;
    }

    public int getPresenterLayoutId() {
        return presenterLayoutId;
    }

    public void setPresenterLayoutId(int presenterLayoutId) {
        this.presenterLayoutId = presenterLayoutId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only for contentLayoutType 2.
     */
    public boolean isRefreshBg(){//true:背景图中的content需要刷新
        return contentLayoutType == 2;
    }
}
