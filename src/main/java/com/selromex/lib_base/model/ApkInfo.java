/*
 * Parcelable record of one downloadable app: its URL, version fields, MD5, icon, name, size,
 * package name, shield status, and downloading and finished flags. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: seven strings, then two flag bytes,
 * then three ints.
 */
package com.selromex.lib_base.model;

import android.os.Parcel;

public class ApkInfo implements android.os.Parcelable {
    /**
     * Android's Parcelable contract requires this public static field named CREATOR; unmarshalling
     * an ApkInfo goes through it.
     */
    public static final Creator<ApkInfo> CREATOR = new ApkInfoCreator();

    private boolean downloading;
    private boolean finish;
    private String url;
    private String versionName;
    private int versionCode;
    private String appMD5;
    private String iconUrl;
    private String appName;
    private String appSize;
    private String pkgName;
    private int shieldStatus;
    private int verCode;

    /**
     * Mirrors writeToParcel field by field. A new field must be added at the same position in both
     * methods, or every later value shifts into the wrong field.
     */
    public ApkInfo(Parcel in) {
        appMD5 = in.readString();
        appName = in.readString();
        appSize = in.readString();
        iconUrl = in.readString();
        pkgName = in.readString();
        url = in.readString();
        versionName = in.readString();
        // Booleans travel as a single byte, and any nonzero byte reads back as true.
        downloading = in.readByte() != 0;
        finish = in.readByte() != 0;
        versionCode = in.readInt();
        verCode = in.readInt();
        shieldStatus = in.readInt();
    }

    /**
     * Only url is set; the other fields keep Java defaults of null, 0 and false until their
     * setters are called.
     */
    public ApkInfo(String url) {
        this.url = url;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppMD5() {
        return appMD5;
    }

    public void setAppMD5(String appMD5) {
        this.appMD5 = appMD5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appMD5);
        dest.writeString(appName);
        dest.writeString(appSize);
        dest.writeString(iconUrl);
        dest.writeString(pkgName);
        dest.writeString(url);
        dest.writeString(versionName);
        // Written as 1 or 0, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeInt(versionCode);
        dest.writeInt(verCode);

        // shieldStatus comes last, the same position as the final readInt in the Parcel
        // constructor.
        dest.writeInt(shieldStatus);
    }
}
