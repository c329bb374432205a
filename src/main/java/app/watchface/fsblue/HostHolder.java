/*
 * Creates one FsBlueWatchFace when the class loads and returns it from getHost.
 */
package app.watchface.fsblue;

public final class HostHolder {
    public static final FsBlueWatchFace host = new FsBlueWatchFace();
    public static final HostHolder nullInstance = null;

    public static final FsBlueWatchFace getHost() {
        return host;
    }
}
