// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness, not served): the
// entry point of the fitness service. Here the service lives in this process: its APIs connect at
// once on the client's looper (LocalServiceApi), and its history holds exactly the points callers insert through
// HistoryApi.insertData (nothing is recorded from sensors), so every total read is computed from
// those points.
package com.google.android.gms.fitness;


import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Answers in-process and at once: each call returns a PendingResult that is already complete, and
 * the history is a static in-memory list that lasts only as long as the process, unlike the
 * fitness service, which records and stores the data itself.
 */
public class Fitness {

    public static final Api<Api.ApiOptions.NoOptions> SENSORS_API = localApi("Fitness.SENSORS_API");
    public static final Api<Api.ApiOptions.NoOptions> RECORDING_API = localApi("Fitness.RECORDING_API");
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = localApi("Fitness.HISTORY_API");

    public static final RecordingApi RecordingApi = new LocalRecordingApi();
    public static final HistoryApi HistoryApi = new LocalHistoryApi();

    /** Every point inserted so far, in insertion order. Guarded by itself. */
    private static final List<DataPoint> history = new ArrayList<>();

    private Fitness() {
    }

    private static Api<Api.ApiOptions.NoOptions> localApi(String name) {
        return com.google.android.gms.common.api.LocalServiceApi.create(name);
    }

    /** There are no sensors here: a subscription is accepted, and the history is what callers insert. */
    private static final class LocalRecordingApi implements RecordingApi {
        @Override
        public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
            // Succeeds without recording anything, unlike the service, which then records the type
            // in the background.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }
    }

    private static final class LocalHistoryApi implements HistoryApi {
        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            synchronized (history) {
                history.addAll(dataSet.getDataPoints());
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }

        @Override
        public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType) {
            long now = System.currentTimeMillis();
            Calendar midnight = Calendar.getInstance();
            midnight.setTimeInMillis(now);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long startOfDay = midnight.getTimeInMillis();

            List<Field> fields = dataType.getFields();
            long[] intSums = new long[fields.size()];
            double[] floatSums = new double[fields.size()];
            boolean any = false;
            synchronized (history) {
                for (DataPoint point : history) {
                    long end = point.getEndTime(TimeUnit.MILLISECONDS);
                    // Only points of this very DataType instance count, and only if their end time
                    // falls between local midnight and now; int sums are narrowed to int below.
                    if (point.getDataType() != dataType || end < startOfDay || end > now) {
                        continue;
                    }
                    any = true;
                    for (int i = 0; i < fields.size(); i++) {
                        Field field = fields.get(i);
                        if (!point.getValue(field).isSet()) {
                            continue;
                        }
                        if (field.getFormat() == Field.FORMAT_INT32) {
                            intSums[i] += point.getValue(field).asInt();
                        } else {
                            floatSums[i] += point.getValue(field).asFloat();
                        }
                    }
                }
            }

            DataSource derived = new DataSource.Builder()
                    .setDataType(dataType)
                    .setType(DataSource.TYPE_DERIVED)
                    .build();
            DataSet total = DataSet.create(derived);
            if (any) {
                DataPoint sum = total.createDataPoint()
                        .setTimeInterval(startOfDay, now, TimeUnit.MILLISECONDS);
                for (int i = 0; i < fields.size(); i++) {
                    Field field = fields.get(i);
                    if (field.getFormat() == Field.FORMAT_INT32) {
                        sum.getValue(field).setInt((int) intSums[i]);
                    } else {
                        sum.getValue(field).setFloat((float) floatSums[i]);
                    }
                }
                total.add(sum);
            }
            return PendingResults.immediatePendingResult(
                    new DailyTotalResult(total, Status.RESULT_SUCCESS), client);
        }
    }
}
