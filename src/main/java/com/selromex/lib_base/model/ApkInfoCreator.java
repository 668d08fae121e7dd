/*
 * Rebuilds ApkInfo objects through ApkInfo's Parcel constructor, and makes arrays of the requested
 * size, as Parcelable unmarshalling needs.
 */
package com.selromex.lib_base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ApkInfo's Parcelable creator.
 */
public final class ApkInfoCreator implements Parcelable.Creator<ApkInfo> {

    @Override
    public ApkInfo createFromParcel(Parcel in) {
        return new ApkInfo(in);
    }

    @Override
    public ApkInfo[] newArray(int size) {
        return new ApkInfo[size];
    }
}
