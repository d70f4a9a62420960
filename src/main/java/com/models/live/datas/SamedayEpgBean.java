/*
 * Groups one day's programme guide items under a day string for a list adapter that supports
 * several item types. getItemType returns itemType, which lets that adapter choose a row layout.
 * Only sameDay, itemType and desc go through a Parcel, so after unparceling epgList is null until
 * getItems creates an empty list.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import epg.MovieItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SamedayEpgBean implements Parcelable, MultiItemEntity {
    public static final Creator<SamedayEpgBean> CREATOR = new Creator<SamedayEpgBean>() {
        @Override
        public SamedayEpgBean createFromParcel(Parcel in) {
            return new SamedayEpgBean(in);
        }

        @Override
        public SamedayEpgBean[] newArray(int size) {
            return new SamedayEpgBean[size];
        }
    };
    public String sameDay;
    /**
     * Defaults to 0, the type returned to the adapter unless a caller sets another.
     */
    public int itemType = 0;
    public List<MovieItem> epgList;
    public String desc;

    /**
     * Reads the three fields in the same order writeToParcel writes them; the items are not
     * restored.
     */
    public SamedayEpgBean(Parcel in) {
        this.sameDay = in.readString();
        this.itemType = in.readInt();
        this.desc = in.readString();
    }

    public SamedayEpgBean() {
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("SamedayEpgBean{");
        builder.append("sameDay='").append(this.sameDay).append('\'');
        builder.append(", itemType=").append(this.itemType);
        builder.append(", desc='").append(this.desc).append('\'').append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sameDay);
        dest.writeInt(itemType);
        dest.writeString(desc);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SamedayEpgBean that = (SamedayEpgBean) o;
        // Beans with the same day are equal whatever their items. A null sameDay on this bean
        // throws NullPointerException here.
        return sameDay.equals(that.sameDay);
    }

    /**
     * Creates the list on first use, so callers can add items without a null check, even on an
     * unparceled bean.
     */
    public List<MovieItem> getItems() {
        if (epgList == null) {
            epgList = new ArrayList<>();
        }
        return epgList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
