package com.fenbefen.xingxing.ui.image.pictureselector.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture the user picked: its file and its place in the order of picking (from 0).
 */
public class ImageEntity implements Parcelable {

    private final String path;
    private final int index;

    public ImageEntity(String path, int index) {
        this.path = path;
        this.index = index;
    }

    protected ImageEntity(Parcel in) {
        path = in.readString();
        index = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
