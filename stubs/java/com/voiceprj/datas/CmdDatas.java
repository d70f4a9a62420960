// Stand-in for the maker's com.voiceprj.datas.CmdDatas: one parsed voice command, its type f and
// its arguments s, carried in intents as a Parcelable.
package com.voiceprj.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdDatas implements Parcelable {
    public static final Creator<CmdDatas> CREATOR = new Creator<CmdDatas>() {
        @Override
        public CmdDatas createFromParcel(Parcel in) {
            CmdDatas datas = new CmdDatas();
            datas.f = in.readInt();
            datas.s = in.createStringArray();
            return datas;
        }

        @Override
        public CmdDatas[] newArray(int size) {
            return new CmdDatas[size];
        }
    };

    public int f;
    public String[] s;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(f);
        dest.writeStringArray(s);
    }
}
