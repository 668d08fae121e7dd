package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.selromex.lib_base.model.ApkInfo;

/**
 * Parcelable creator of kind 21, ApkInfo, the only kind here.
 */
public final class a_2 implements Parcelable.Creator<ApkInfo> {

    public a_2(int kind) {
    }

    @Override
    public ApkInfo createFromParcel(Parcel in) {
        return new ApkInfo(in);
    }

    @Override
    public ApkInfo[] newArray(int size) {
        return new ApkInfo[size];
    }
}
