/*
 * A playback record with a nullable Long id and five strings that can pass through a Parcel. Its
 * parcel form is a flag byte, then the id only when the flag is 1, then category, channelid, type,
 * name and url in that order. writeToParcel and the Parcel constructor must keep that order
 * matched.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBackData implements Parcelable {
    public static final Creator<PlayBackData> CREATOR = new Creator<PlayBackData>() {
        @Override
        public PlayBackData createFromParcel(Parcel in) {
            return new PlayBackData(in);
        }

        @Override
        public PlayBackData[] newArray(int size) {
            return new PlayBackData[size];
        }
    };
    public Long id;
    public String category;
    public String channelid;
    public String type;
    public String name;
    public String url;

    public PlayBackData() {
    }

    public PlayBackData(Long id, String category, String channelid, String type, String name, String url) {
        this.id = id;
        this.category = category;
        this.channelid = channelid;
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public PlayBackData(Parcel in) {
        // A flag of 0 means no id was written, because a long has no null value. Reading a long
        // here would take bytes that belong to the category string.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        category = in.readString();
        channelid = in.readString();
        type = in.readString();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("PlayBackData{");
        builder.append("id=").append(id);
        builder.append(", category='").append(category).append('\'');
        builder.append(", channelid='").append(channelid).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", name='").append(name).append('\'');
        builder.append(", url='").append(url).append('\'').append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte lets a null id survive the round trip. For example, id 42 is written as
        // 1 followed by 42, and a null id as a single 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(category);
        dest.writeString(channelid);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(url);
    }
}
