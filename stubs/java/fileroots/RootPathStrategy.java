package fileroots;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stub for androidx.core's FileProvider path strategy, which FileProvider keeps private: the roots that a
 * FileProvider's file_paths names, by name, each a canonical folder, read the way FileProvider reads them,
 * and the provider's authority.
 */
public final class RootPathStrategy {

    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    private RootPathStrategy(Context context, String authority) throws IOException, XmlPullParserException {
        this.authority = authority;
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; ) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            File base = base(context, in.getName());
            String path = in.getAttributeValue(null, "path");
            if (base != null) {
                // A missing or empty name is stored as is, whereas FileProvider throws
                // IllegalArgumentException for it.
                roots.put(in.getAttributeValue(null, "name"), (path == null ? base : new File(base, path)).getCanonicalFile());
            }
        }
    }

    /**
     * The strategy of the provider with the given authority.
     */
    public static RootPathStrategy get(Context context, String authority) {
        try {
            // Builds a new strategy on every call; FileProvider caches one per authority.
            return new RootPathStrategy(context, authority);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
    }

    private static File base(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                return null;
        }
    }
}
