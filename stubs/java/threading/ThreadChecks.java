package threading;

import com.bumptech.glide.util.Util;

/**
 * Stub: Glide 3's thread check under the name that AppCardPresenter uses.
 */
public final class ThreadChecks {

    public static void assertMainThread() {
        Util.assertMainThread();
    }
}
