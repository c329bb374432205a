/*
 * Kotlin zero-argument function returning a boxed ARGB color: white at alpha 80 of 255, about 31%
 * opaque, used for lazy initialization.
 */
package app.ui.rings;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackgroundColorProvider extends Lambda implements Function0
{
    public static final BackgroundColorProvider INSTANCE = new BackgroundColorProvider();

    @Override
    public Object invoke()
    {
        return Color.argb(80, 255, 255, 255);
    }

    public BackgroundColorProvider()
    {
        super(0);
    }
}
