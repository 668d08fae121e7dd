/*
 * Caches a ValueProvider's result.
 */
package lazy;

import support.ValueProvider;

/**
 * A value computed by its provider on the first get and kept after that.
 */
public final class LazyValue {

    private final ValueProvider provider;
    private Object value;
    /**
     * A separate flag, so a null result is kept as well and not computed again.
     */
    private boolean computed;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    public Object get() {
        if (!computed) {
            value = provider.get();
            computed = true;
        }
        return value;
    }
}
