// Stand-in for com.google.android.gms.fitness.HistoryApi (play-services-fitness, not served): the
// fitness history; points inserted with insertData are what readDailyTotal sums up.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DailyTotalResult;

public interface HistoryApi {
    /** Adds the set's points to the history. */
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);

    /** The sum of today's points of the type, from local midnight until now. */
    PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType);
}
