/*
 * Collects the batched DataReadResult replies that DataReadOperation.k registers this callback
 * for, and completes that operation once enough batches are in. Each m0 call keeps the first batch
 * as the result, merges later batches into it through c, and counts the batches.
 */
package app.fitness;

import android.util.Log;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.internal.fitness.zzav;

public final class DataReadCallback extends zzav {
    public final DataReadOperation owner;
    public DataReadResult result;
    public int batchCount = 0;

    public DataReadCallback(DataReadOperation owner) {
        this.owner = owner;
    }

    /**
     * Runs under the instance lock so concurrent batches cannot race on result and batchCount.
     * Completion fires when the count equals the merged result's e, for example on the third call
     * when e is 3.
     */
    @Override
    public final void m0(DataReadResult dataReadResult) {
        synchronized (this) {
            if (Log.isLoggable("Fitness", 2)) {
                int i = this.batchCount;
                StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 22);
                sb.append("Received batch result ");
                sb.append(i);
                Log.v("Fitness", sb.toString());
            }
            DataReadResult dataReadResult2 = this.result;
            if (dataReadResult2 == null) {
                this.result = dataReadResult;
            } else {
                dataReadResult2.c(dataReadResult);
            }
            int i2 = this.batchCount + 1;
            this.batchCount = i2;
            if (i2 == this.result.e) {
                BasePendingResult pendingResult = this.owner;
                pendingResult.g(this.result);
            }
        }
    }
}
