// Stand-in for com.google.android.gms.fitness.RecordingApi (play-services-fitness, not served):
// asks the fitness service to keep recording a data type in the background.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public interface RecordingApi {
    PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType);
}
