/*
 * A global switch that Logger reads before writing each line.
 */
package app.download;

/**
 * Whether the download steps are logged (see logging.Logger).
 */
public final class ConfigFlags {

    public static Boolean enabled = Boolean.TRUE;
}
