/*
 * Carries one episode's title and url and can be passed between Android components as a
 * Parcelable.
 */
package com.obleza.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodesResponse implements Parcelable{
    public String title;
    public String url;

    public EpisodesResponse() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }
    public EpisodesResponse(Parcel in) {
        title=in.readString();
        url=in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<EpisodesResponse> CREATOR = new Creator<EpisodesResponse>() {
        @Override
        public EpisodesResponse createFromParcel(Parcel source) {
            return new EpisodesResponse(source);
        }

        @Override
        public EpisodesResponse[] newArray(int size) {
            return new EpisodesResponse[size];
        }
    };
}
