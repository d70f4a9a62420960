/*
 * A channel record that can pass through an Android Parcel, is sorted by id and is compared by
 * name. writeToParcel and the Parcel constructor handle the fields in one fixed order, and the two
 * must stay in step or every field after a change is misread.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

public class Chal implements Parcelable, Comparable {
    public static final Parcelable.Creator<Chal> CREATOR = new Parcelable.Creator<Chal>() {
        @Override
        public Chal createFromParcel(Parcel in) {
            return new Chal(in);
        }

        @Override
        public Chal[] newArray(int size) {
            return new Chal[size];
        }
    };
    public int id;
    public String category;
    public String name;
    public String url;
    public String showName;
    public String searchName;
    public String logoUrl;
    /**
     * Created empty here because the Parcel constructor fills this existing map through readMap
     * rather than assigning a new one.
     */
    public ArrayMap<String, Integer> kindPosMap = new ArrayMap<>();
    public boolean isSoft;
    public String foreshow;
    public boolean isFav;

    public Chal() {
    }

    public Chal(Parcel in) {
        id = in.readInt();
        category = in.readString();
        name = in.readString();
        url = in.readString();
        showName = in.readString();
        searchName = in.readString();
        logoUrl = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true.
        isSoft = in.readByte() != 0;
        foreshow = in.readString();
        isFav = in.readByte() != 0;
        // The map is read last, matching its last place in writeToParcel.
        in.readMap(kindPosMap, ArrayMap.class.getClassLoader());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("Chal{");
        builder.append("id=").append(id);
        builder.append(", category='").append(this.category).append('\'');
        builder.append(", name='").append(this.name).append('\'');
        builder.append(", url='").append(this.url).append('\'');
        builder.append(", showName='").append(this.showName).append('\'');
        builder.append(", searchName='").append(this.searchName).append('\'');
        builder.append(", logoUrl='").append(this.logoUrl).append('\'');
        builder.append(", kindPosMap=").append(this.kindPosMap);
        builder.append(", isSoft=").append(this.isSoft);
        builder.append(", foreshow='").append(this.foreshow).append('\'');
        builder.append(", isFav=").append(this.isFav).append('}');
        return builder.toString();
    }

    @Override
    public int compareTo(Object o) {
        // Lower ids sort first: ids 3 and 5 give -2, so the channel with id 3 comes before the one
        // with id 5.
        return id - ((Chal) o).id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so an object that is not a Chal throws
        // ClassCastException instead of returning false.
        Chal o2 = (Chal) obj;
        // Two channels match only on a non-empty equal name. A channel whose name is null or empty
        // equals nothing, not even itself.
        return (!TextUtils.isEmpty(name) && name.equals(o2.name));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(showName);
        dest.writeString(searchName);
        dest.writeString(logoUrl);
        dest.writeByte((byte) (isSoft ? 1 : 0));
        dest.writeString(foreshow);
        dest.writeByte((byte) (isFav ? 1 : 0));
        dest.writeMap(kindPosMap);
    }
}
