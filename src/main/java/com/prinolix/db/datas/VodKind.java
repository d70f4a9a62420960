/*
 * Holds one selectable kind or filter value: the label shown (uiName), the query field and value
 * it stands for (jsonFieldName, jsonFieldValue), its selection status and the leanback presenter
 * that draws it. Rows read through VodKindDao also carry id, typeId, pName and noWithChild.
 * KindHelper hands out new copies of these, so a page can change status on its own copy without
 * touching the cached list. restoreGroupParamsToCfg writes typeId into a MovieTagEncoder as its
 * type_id field. Equality compares uiName only, so two kinds with the same label but different
 * fields count as equal.
 */
package com.prinolix.db.datas;

import android.text.TextUtils;

import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

import core.MovieTagEncoder;

/**
 * Implements IPresenterRow raw, so the presenter is typed as plain Presenter.
 */
public class VodKind implements IPresenterRow {

    private String uiName;
    private String name;
    private String jsonFieldName;
    private String jsonFieldValue;
    private int status;
    /**
     * The status to go back to. It starts at 2, the normal status, and only wrapStatus or
     * setOldSatus change it.
     */
    private int oldSatus = 2;
    private int contentLayoutType = 1;//1:普通布局，2：content在背景图中
    /**
     * KindHelper's copies start without a presenter, presenterLayoutId, bgResId or iconResId,
     * because its select passes none of these on.
     */
    private Presenter presenter;
    private int presenterLayoutId;
    // Stored in VOD_KIND (VodKindDao): row id, the server's type id, the parent kind's name ("" for a
    // first-level kind or a year) and whether the kind leaves its children out of a query.
    private Long id;
    private String typeId;
    private String pName;
    private boolean noWithChild;
    private int bgResId;
    private int iconResId;

    public VodKind(){

    }

    /**
     * Leaves name null and contentLayoutType at 1.
     */
    public VodKind(String uiName, String jsonFieldName, String jsonFieldValue, int status) {
        this.uiName = uiName;
        this.jsonFieldName = jsonFieldName;
        this.jsonFieldValue = jsonFieldValue;
        this.status = status;
    }

    /**
     * KindHelper's select builds its copies through this constructor, passing along name, uiName,
     * the field, its value, status and contentLayoutType.
     */
    public VodKind(String name, String uiName, String jsonFieldName, String jsonFieldValue, int status, int contentLayoutType) {
        this.name = name;
        this.uiName = uiName;
        this.jsonFieldName = jsonFieldName;
        this.jsonFieldValue = jsonFieldValue;
        this.status = status;
        this.contentLayoutType = contentLayoutType;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on uiName alone. A null or empty uiName never equals another
        // VodKind, not even itself.
        if(obj instanceof VodKind){
            VodKind ve = (VodKind)obj;
            return !TextUtils.isEmpty(uiName) && uiName.equals(ve.uiName);
        }

        // This is reached only when obj is not a VodKind, so Object's identity check always gives
        // false here.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "VodKind{" +
                "status=" + status +
                ", oldSatus=" + oldSatus +
                ", contentLayoutType=" + contentLayoutType +
                ", presenterLayoutId=" + presenterLayoutId +
                ", uiName='" + uiName + '\'' +
                ", name='" + name + '\'' +
                ", jsonFieldName='" + jsonFieldName + '\'' +
                ", jsonFieldValue='" + jsonFieldValue + '\'' +
                '}';
    }

    /**
     * Swaps status and oldSatus, so two calls restore both values. For example, status 0 with
     * oldSatus 2 becomes status 2 with oldSatus 0 after one call.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOldSatus() {
        return oldSatus;
    }

    public void setOldSatus(int oldSatus) {
        this.oldSatus = oldSatus;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public int getPresenterLayoutId() {
        return presenterLayoutId;
    }

    public void setPresenterLayoutId(int presenterLayoutId) {
        this.presenterLayoutId = presenterLayoutId;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRefreshBg(){//true:背景图中的content需要刷新
        return contentLayoutType == 2;
    }

    /** Puts the kind's own group, its first-level type id, into the encoder's query fields. */
    public void restoreGroupParamsToCfg(MovieTagEncoder encoder) {
        // A null or empty typeId leaves any type_id already in the encoder unchanged.
        if (!TextUtils.isEmpty(typeId)) {
            encoder.putField("type_id", typeId);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public boolean isNoWithChild() {
        return noWithChild;
    }

    public void setNoWithChild(boolean noWithChild) {
        this.noWithChild = noWithChild;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
