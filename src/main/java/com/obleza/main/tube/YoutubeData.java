/*
 * Parcelable value holder for one downloadable stream: quality label, download URL, icon,
 * position, height, file name and content length. The Parcel constructor and writeToParcel move
 * the seven fields in the same order (three strings, two ints, a string, a long), so a field added
 * to one must be added at the same place in the other. The nested CREATOR rebuilds instances
 * through that constructor when Android unparcels them.
 */
package com.obleza.main.tube;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class YoutubeData implements Parcelable {

    public YoutubeData() {
    }

    private String quality;
    private String downloadUrl;
    private String icon;
    private int pos;
    /**
     * Defaults to 360 for objects built with the no-argument constructor; the Parcel constructor
     * runs this() first and then overwrites it with the parceled value.
     */
    private int height = 360;
    private String fileName;
    private long contentLength;

    /**
     * Android looks up this static field by the name CREATOR to unparcel the type; it is built
     * through the marker constructor with null.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public final long getContentLength() {
        return this.contentLength;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final int getPos() {
        return this.pos;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }

    public YoutubeData(Parcel parcel) {
        this();
        this.quality = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.icon = parcel.readString();
        this.pos = parcel.readInt();
        this.height = parcel.readInt();
        this.fileName = parcel.readString();
        this.contentLength = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.quality);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.icon);
        parcel.writeInt(this.pos);
        parcel.writeInt(this.height);
        parcel.writeString(this.fileName);
        parcel.writeLong(this.contentLength);
    }

    /**
     * createFromParcel reads the fields in writeToParcel order through the Parcel constructor;
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final class CREATOR implements Parcelable.Creator<com.obleza.main.tube.YoutubeData> {

        private CREATOR() {
        }

        /**
         * The marker argument is never read; this constructor only delegates to the private one,
         * so the enclosing class can create CREATOR.
         */
        public /* synthetic */ CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public com.obleza.main.tube.YoutubeData createFromParcel(Parcel parcel) {
            return new com.obleza.main.tube.YoutubeData(parcel);
        }

        @Override
        public com.obleza.main.tube.YoutubeData[] newArray(int size) {
            return new com.obleza.main.tube.YoutubeData[size];
        }
    }
}
