/*
 * Lets the tween engine read and write Scalar.value as a single float, ignoring the tween type
 * argument.
 */
package app.text.render;

import aurelienribon.tweenengine.TweenAccessor;

public class ScalarAccessor implements TweenAccessor<Scalar> {
    @Override
    public int getValues(Scalar scalar, int i, float[] fArr) {
        fArr[0] = scalar.value;
        // The return value is the number of floats written.
        return 1;
    }

    @Override
    public void setValues(Scalar scalar, int i, float[] fArr) {
        scalar.value = fArr[0];
    }
}
