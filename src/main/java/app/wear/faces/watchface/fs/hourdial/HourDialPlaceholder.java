package app.wear.faces.watchface.fs.hourdial;

/**
 * Marker type passed to the renderer's holder constructor.
 */
public class HourDialPlaceholder {
}
