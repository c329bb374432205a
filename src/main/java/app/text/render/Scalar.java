/*
 * Mutable float box whose value a tween can animate through ScalarAccessor.
 */
package app.text.render;

public class Scalar {
    public float value = 0.0f;

    public Scalar(float f2) {
        this.value = f2;
    }
}
