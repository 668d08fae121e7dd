/*
 * Holds the mutable state of one download.
 */
package downloader;

/**
 * One download: its url, the file name it is saved under (the url's last segment) and the bytes saved of
 * the total.
 */
public final class DownloadProgress {

    public final String url;
    public final String fileName;
    public long current;
    public long total;

    public DownloadProgress(String url) {
        this.url = url;
        // A url ending in "/files/app.apk" gives "app.apk". Without a slash, lastIndexOf returns
        // -1, and the whole url becomes the name.
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
    }
}
