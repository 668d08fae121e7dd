package holders;

/**
 * Stub: holds one value; a RequestManager holds itself in one, as Glide 3's options applier holds its
 * manager.
 */
public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
