package app.faces.factory;

/**
 * A face that keeps a chosen time zone for each of its face configurations, read and written by
 * the time zone picker.
 */
public interface FSWatchfaceFactory {
    /**
     * Returns the stored zone, a CityTimeZone constant name.
     */
    String getZoneName(int faceConfigId);

    /**
     * Stores zoneName for faceConfigId; getZoneName then returns it for the same id.
     */
    void setTimeZone(int faceConfigId, String zoneName);
}
