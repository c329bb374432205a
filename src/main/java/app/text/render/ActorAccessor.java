/*
 * Lets a tween engine read and write Model properties as float arrays keyed by an integer tween
 * type. getValues copies current values into returnValues and reports how many it wrote. setValues
 * writes the same slots back. Types 1 to 3 address x offset, y offset and depth, 4 and 5 combine
 * them, 6 to 8 are rotations, 9 to 11 scales, 12 all three scales and 13 uniform scale.
 */
package app.text.render;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorAccessor implements TweenAccessor {

    @Override
    public int getValues(Object target, int tweenType, float[] returnValues) {
        // The target must be a Model or the cast throws ClassCastException. returnValues needs
        // room for three floats for types 5 and 12.
        Model item = (Model)target;
        // The default of 3 serves cases 5 and 12, which break out after writing three values; case
        // 4 lowers it to 2.
        int count = 3;
        switch (tweenType) {
            case 1: returnValues[0] = item.offsetX; return 1;
            case 2: returnValues[0] = item.offsetY; return 1;
            case 3: returnValues[0] = item.getDepth(); return 1;
            case 4: {
                returnValues[0] = item.offsetX; returnValues[1] = item.offsetY;
                count = 2;
            }break;
            case 5: {
                returnValues[0] = item.offsetX; returnValues[1] = item.offsetY; returnValues[2] = item.getDepth();
            }break;
            case 6: returnValues[0] = item.rotationX; return 1;
            case 7: returnValues[0] = item.rotationY; return 1;
            case 8: returnValues[0] = item.rotationZ; return 1;
            case 9: returnValues[0] = item.scaleX; return 1;
            case 10: returnValues[0] = item.getScaleY(); return 1;
            case 11: returnValues[0] = item.getScaleZ(); return 1;
            case 12: {
                returnValues[0] = item.scaleX; returnValues[1] = item.getScaleY(); returnValues[2] = item.getScaleZ();
            }break;
            // uniform scale reports only the x scale
            case 13: returnValues[0] = item.scaleX; return 1;
            // An unknown type writes nothing and reports -1.
            default: count = -1; break;
        }
        return count;
    }

    @Override
    public void setValues(Object target, int tweenType, float[] newValues) {
        Model item = (Model)target;

        // An unknown type matches no case and leaves the model unchanged.
        switch (tweenType) {
            case 1: item.offsetX = newValues[0]; return;
            case 2: item.offsetY = newValues[0]; return;
            case 3: item.setDepth(newValues[0]); return;
            case 4: {
                item.offsetX = newValues[0]; item.offsetY = newValues[1];
            }break;
            case 5: {
                item.offsetX = newValues[0]; item.offsetY = newValues[1]; item.setDepth(newValues[2]);
            }break;
            case 6: item.rotationX = newValues[0]; return;
            case 7: item.rotationY = newValues[0]; return;
            case 8: item.rotationZ = newValues[0]; return;
            case 9: item.scaleX = newValues[0]; return;
            case 10: item.scaleY = newValues[0]; return;
            case 11: item.scaleZ = newValues[0]; return;
            case 12: {
                item.scaleX = newValues[0]; item.scaleY = newValues[1];  item.scaleZ = newValues[2];
            }break;
            // One value drives all three axes; for example, newValues[0] = 1.5 gives scale (1.5,
            // 1.5, 1.5).
            case 13: {
                item.scaleX = newValues[0]; item.scaleY = newValues[0];  item.scaleZ = newValues[0];
            }break;
        }
    }
}
