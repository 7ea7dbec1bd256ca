/*
 * Holds one album photo: its image URI, a date value with a date text, a sort number and checked,
 * uploaded and edit flags. It travels between Android components as a Parcelable, and sorts by
 * date through compareTo, newest first.
 */
package com.alrorel.driverconsigner.activity.camera_album.helper;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoItem implements Parcelable, Comparable<PhotoItem>, Serializable {


    private String imageUri;
    private long date;
    private String dateStr;
    private boolean checked;
    private int sortNumber;
	private boolean  uploaded;

    private boolean isEdit;

    /**
     * Only the URI and date are set here; dateStr stays null and the other fields keep their
     * defaults until the setters run.
     */
    public PhotoItem(String imageUri, long date) {
        this.imageUri = imageUri;
        this.date = date;
        uploaded=false;
    }



    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor must read each field in the same position it is written here, so
        // a new field has to go into both methods at the same place.
        parcel.writeString(imageUri);
        parcel.writeLong(date);
        parcel.writeString(dateStr);
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeInt(sortNumber);
        parcel.writeByte((byte) (uploaded ? 1 : 0));
        parcel.writeByte((byte) (isEdit ? 1 : 0));
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }

        @Override
        public PhotoItem createFromParcel(Parcel parcel) {
            return new PhotoItem(parcel);
        }

    };

    public PhotoItem(Parcel parcel) {
        imageUri = parcel.readString();
        date = parcel.readLong();
        dateStr = parcel.readString();
        checked = parcel.readByte() != 0;
        sortNumber = parcel.readInt();
        uploaded = parcel.readByte() != 0;
        isEdit = parcel.readByte() != 0;
    }

    @Override
    public int compareTo(PhotoItem another) {
        // A null argument counts as smaller, so this item compares greater.
        if (another == null) {
            return 1;
        }
        // Gives descending date order: with this date 2000 and the other 5000, (5000 - 2000) /
        // 1000 = 3 is positive, so this item sorts after the newer one. Integer division
        // truncates, so dates under 1000 apart, such as 2500 and 3400, compare equal.
        return (int) ((another.getDate() - date) / 1000);
    }
}
