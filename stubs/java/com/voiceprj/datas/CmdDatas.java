// Stand-in for the maker's com.voiceprj.datas.CmdDatas: one parsed voice command, its type and
// its arguments, carried in intents as a Parcelable.
package com.voiceprj.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdDatas implements Parcelable {
    public static final Creator<CmdDatas> CREATOR = new Creator<CmdDatas>() {
        @Override
        public CmdDatas createFromParcel(Parcel in) {
            CmdDatas datas = new CmdDatas();
            datas.type = in.readInt();
            datas.args = in.createStringArray();
            return datas;
        }

        @Override
        public CmdDatas[] newArray(int size) {
            return new CmdDatas[size];
        }
    };

    public int type;
    public String[] args;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringArray(args);
    }
}
