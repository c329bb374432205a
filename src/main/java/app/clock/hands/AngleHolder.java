/*
 * Contract for an object that stores and returns an array of angle values.
 */
package app.clock.hands;

public interface AngleHolder {
    float[] getAngles();

    void setAngles(float[] timeAnglesValues);
}
