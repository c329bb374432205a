package app.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;

import java.util.function.ToDoubleFunction;

// Maps a data point to the value of its Field.FIELD_INTENSITY entry, so a data set can be summed up.
public final class DataPointValueMapper implements ToDoubleFunction {
    /**
     * The cast fails for any element that is not a DataPoint.
     */
    @Override
    public double applyAsDouble(Object object) {
        return (double) ((DataPoint)object).getValue(Field.FIELD_INTENSITY).asFloat();
    }
}
