/*
 * Contract for storing and returning an offset held as a float array.
 */
package app.clock.hands;

public interface OffsetHolder {
    void setOffset(float[] offset);
    float[] getOffset();
}
