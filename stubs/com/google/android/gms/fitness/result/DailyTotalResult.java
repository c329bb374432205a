// Stand-in for com.google.android.gms.fitness.result.DailyTotalResult (play-services-fitness, not
// served): the answer to a daily-total read, a status and the day's total as a data set.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public class DailyTotalResult implements Result {

    private final Status status;
    private final DataSet total;

    public DailyTotalResult(DataSet total, Status status) {
        this.total = total;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** The day's total: no point when nothing was recorded today, else one point with the sums. */
    public DataSet getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "DailyTotalResult{" + status + ", " + total + "}";
    }
}
