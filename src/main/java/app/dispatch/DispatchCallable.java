/*
 * Packs three untyped arguments and an integer selector so one Callable type can run any of three
 * deferred jobs, and call() returns that job's result. call() casts the fields back to the types
 * its branch expects. Kinds 0 and 1 come from the four-argument constructor, and the
 * three-argument constructor fixes kind to 2. Any kind other than 0 or 1 takes the default branch.
 */
package app.dispatch;

import com.inmobi.media.sf_2;

public final class DispatchCallable implements java.util.concurrent.Callable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public DispatchCallable(Object first, Object second, Object third, int kind) { this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    /**
     * Stores the string in second and the list in third, which are the slots the default branch
     * reads them from.
     */
    public DispatchCallable(work.WorkProcessor processor, java.util.ArrayList arrayList, java.lang.String str) { kind = 2; first = processor; third = arrayList; second = str;
    }

    @Override
    public final java.lang.Object call() {
        switch (kind) {
            case 0: {
                com.inmobi.media.sf_2 target = (com.inmobi.media.sf_2) first;
                java.lang.String assetUrl = (java.lang.String) second;
                com.inmobi.media.z5_2 imageData = (com.inmobi.media.z5_2) third;
                return sf_2.a(target, assetUrl, imageData);
            }
            case 1: {
                executors.ApiExecutor executor = (executors.ApiExecutor) first;
                java.util.concurrent.Callable apiTask = (java.util.concurrent.Callable) second;
                results.CompletableResult completableDeferred = (results.CompletableResult) third;
                // Returns what submit yields for a wrapper built around apiTask and
                // completableDeferred with the fixed argument 26, not the result of apiTask
                // itself.
                return executor.executorService.submit(new com.unity3d.services.ads.operation.show.b_2(26, apiTask, completableDeferred));
            }
            default: {
                work.WorkProcessor processor = (work.WorkProcessor) first;
                java.util.ArrayList arrayList = (java.util.ArrayList) third;
                java.lang.String id = (java.lang.String) second;
                androidx.work.impl.WorkDatabase workDatabase = processor.workDatabase;
                // Appends the rows looked up for id to the caller's list as a side effect, while
                // the second lookup's value is what the callable returns.
                arrayList.addAll(workDatabase.v().g(id));
                return workDatabase.u().g(id);
            }
        }
    }
}
