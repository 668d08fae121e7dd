/*
 * Creates the download folder and any missing parents; mkdirs leaves an existing folder as it is.
 */
package core;

import downloader.DownloadManager;

/**
 * First setup step: makes the folder that the APKs are downloaded to.
 */
public final class SetupManager {

    public static void init() {
        DownloadManager.getDownloadDir().mkdirs();
    }
}
