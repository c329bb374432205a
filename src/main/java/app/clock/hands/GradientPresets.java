/*
 * Holds vertical Gradient presets for dial metals as static fields, built once when the class
 * loads, and maps a metal name to one of them. gradientForMetal returns the shared field instance
 * itself, so every caller asking for the same name gets the same object.
 */
package app.clock.hands;

import app.model.Gradient;

/**
 * Gradient presets for the dial metals
 */
public class GradientPresets {

    /**
     * The white preset passes two equal color ints and null as its last argument. The other
     * presets pass a float array with one value per color.
     */
    public static final Gradient whiteGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -1, -1
    }, null);

    /**
     * Each ten-color preset pairs its colors with the same ten floats, rising from 0 to 1 and
     * packed closely between 0.63 and 0.71. Changing a preset's color count without editing its
     * float array would leave the two lengths out of step.
     */
    public static final Gradient silverGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -1, -1644825, -4473666, -7565679, -13027013, -11645617, -10921637, -10066071, -6118491, -2236705
    }, new float[] {
            0f, 0.24f, 0.46f, 0.63f, 0.65f, 0.67f, 0.69f, 0.71f, 0.86f, 1f
    });

    public static final Gradient goldGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -1, -858686, -3556199, -6648212, -12175080, -10661843, -10135499, -9148604, -5135231, -1450823
    }, new float[] {
            0f, 0.24f, 0.46f, 0.63f, 0.65f, 0.67f, 0.69f, 0.71f, 0.86f, 1f
    });

    public static final Gradient roseGoldGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -1, -8251, -1592955, -4619433, -10211838, -8698599, -8172255, -7185360, -3171987, -11088
    }, new float[] {
            0f, 0.24f, 0.46f, 0.63f, 0.65f, 0.67f, 0.69f, 0.71f, 0.86f, 1f
    });

    public static final Gradient metallicBlueGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -13410437, -13740689, -14334372, -14928570, -16050916, -15721176, -15589077, -15456717, -14598832, -13872533
    }, new float[] {
            0f, 0.24f, 0.46f, 0.63f, 0.65f, 0.67f, 0.69f, 0.71f, 0.86f, 1f
    });

    public static final Gradient blackGradient = new Gradient(Gradient.Orientation.VERTICAL, new int[] {
            -11185067, -11777203, -12698049, -13684944, -15527148, -15001061, -14869218, -14474460, -13224393, -11974582
    }, new float[] {
            0f, 0.24f, 0.46f, 0.63f, 0.65f, 0.67f, 0.69f, 0.71f, 0.86f, 1f
    });

    static {
        // Created but not kept
        new Gradient(Gradient.Orientation.VERTICAL, new int[] {
                -1, -1
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -1, -2302498, -4933959
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -67116, -601728, -2707876
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -4139, -537939, -3104375
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -13290959, -15264490
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -9145227, -4671563, -4803148
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -13154456, -11509119, -11640702
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -10268335, -8031119, -8031120
        }, null);

        new Gradient(Gradient.Orientation.HORIZONTAL, new int[] {
                -11786700, -9027498, -9223597
        }, null);
    }

    /**
     * A String switch calls metal.hashCode(), so a null name throws NullPointerException. "navy"
     * and "metallic_blue" share one preset. "silver" shares the default branch, so any unknown
     * name, such as "copper", also yields silverGradient. Matching is case-sensitive: "Gold" falls
     * through to silver.
     */
    public static Gradient gradientForMetal(final String metal) {
        switch (metal) {
            case "black":
                return GradientPresets.blackGradient;
            case "navy":
            case "metallic_blue":
                return GradientPresets.metallicBlueGradient;
            case "rose_gold":
                return GradientPresets.roseGoldGradient;
            case "gold":
                return GradientPresets.goldGradient;
            case "white":
                return GradientPresets.whiteGradient;
            case "silver":
            default:
                return GradientPresets.silverGradient;
        }
    }
}
