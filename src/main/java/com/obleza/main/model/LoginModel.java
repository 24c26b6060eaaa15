/*
 * Holds login state for a user: id, token, profile fields, a sign-in flag and day counters. It is
 * Parcelable, so it can be placed in Intents or Bundles. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, since a Parcel is read back by position.
 */
package com.obleza.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obleza.db.entity.BaseModel;

public class LoginModel extends BaseModel implements Parcelable {
    public String avatar;
    public int daysNeeded;
    public long _id;
    public String token;
    public int unlockDays;
    public String username;
    public boolean signIn;
    /**
     * diff is written and read by the parcel code but left out of toString.
     */
    public long diff;

    public LoginModel() {
    }


    @Override
    public String toString() {
        return "LoginModel{" +
                "_id=" + _id +
                ", unlockDays=" + unlockDays +
                ", daysNeeded=" + daysNeeded +
                ", signIn=" + signIn +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is _id, unlockDays, daysNeeded, signIn, avatar, token, username, diff. The
        // constructor below reads the same sequence, so a new field must go at the same spot in
        // both, or every later value shifts.
        parcel.writeLong(this._id);
        parcel.writeInt(this.unlockDays);
        parcel.writeInt(this.daysNeeded);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.signIn ? (byte)1 : 0);
        parcel.writeString(this.avatar);
        parcel.writeString(this.token);
        parcel.writeString(this.username);
        parcel.writeLong(this.diff);
    }

    public LoginModel(Parcel in) {
        this._id = in.readLong();
        this.unlockDays = in.readInt();
        this.daysNeeded = in.readInt();
        this.signIn = in.readByte() != 0;
        this.avatar = in.readString();
        this.token = in.readString();
        this.username = in.readString();
        this.diff = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<LoginModel> CREATOR = new Parcelable.Creator<LoginModel>() {
        @Override
        public LoginModel createFromParcel(Parcel source) {
            return new LoginModel(source);
        }

        @Override
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };
}
