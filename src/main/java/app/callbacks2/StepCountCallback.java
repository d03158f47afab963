/*
 * Continues a step-count request once a permission check reports back with (granted, error),
 * reading daily step totals for a date range and answering through a ListJoinCallback. Each id
 * follows the same order. First it passes the error on if access was denied. Next it makes sure
 * the activity's bannedApps config is loaded, or answers with a zero-step placeholder. Then it
 * turns the optional start and end dates into a range that defaults to local midnight through now,
 * and starts a read in one-day buckets. The outcome reaches the result callback through
 * TaskListener, LambdaDispatcher and FitnessCallback wrappers, or through a ReadStepsTask
 * coroutine.
 */
package app.callbacks2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessLocal;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.LocalDataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.LocalDataReadRequest;
import com.google.android.gms.tasks.Task;
import com.belriro.adimpara.MainActivity;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import health.ReadStepsTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StepCountCallback implements kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> {
    public final int id;
    /**
     * The field is typed as a general Function2 but cast to ListJoinCallback on every call, so any
     * other kind of function fails with ClassCastException.
     */
    public final kotlin.jvm.functions.Function2<Object, Object, Object> callback;
    /**
     * Supplies the activity, fitness options and data source, and is handed on to ReadStepsTask
     * and FitnessCallback.
     */
    public final FitnessManager manager;
    /**
     * Either date may be null: a null start means local midnight today, and a null end means the
     * moment of the call.
     */
    public final Date startDate;
    public final Date endDate;

    public StepCountCallback(kotlin.jvm.functions.Function2<Object, Object, Object> callback, FitnessManager manager, Date startDate, Date endDate, int id) {
        this.id = id;
        this.callback = callback;
        this.manager = manager;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the Throwable is thrown as is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    @Override
    public final kotlin.Unit invoke(Object first, Object second) {
        // Catching Throwable lets the checked JSONException declared by JSONObject.put leave
        // invoke without being wrapped, even though invoke cannot declare it.
        try {
            int id = this.id;
            FitnessManager manager = this.manager;
            kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
            Date end = endDate;
            Date start = startDate;
            ListJoinCallback resultCallback = (ListJoinCallback) this.callback;
            // 0 uses the local recording client, 1 uses ReadStepsTask, 2 reads by data type, and
            // any other id reads manager.getDataSource().
            switch (id) {
                case 0: {
                    // The first argument must be a non-null Boolean, since unboxing null throws.
                    boolean granted = (Boolean) first;
                    String error = (String) second;
                    MainActivity activity = manager.activity;
                    // On denial the error goes back with a null result, and no read is started.
                    if (!granted) {
                        resultCallback.invoke(null, error);
                    } else {
                        // An empty bannedApps array gets one loadConfig attempt. If it is still
                        // empty, the read is skipped and the result is the JSON
                        // {"totalSteps":0,"bannedApps":"no-config"} with a null error.
                        if (activity.bannedApps.length == 0) {
                            activity.loadConfig();
                            if (activity.bannedApps.length == 0) {
                                JSONObject config = new JSONObject();
                                config.put("totalSteps", 0);
                                config.put("bannedApps", "no-config");
                                resultCallback.invoke(config.toString(), null);
                                return unitValue;
                            }
                        }
                        // One Calendar serves both ends of the range. Each setTime replaces its
                        // whole time, so the fields zeroed for the start never carry over to the
                        // end.
                        Calendar calendar = Calendar.getInstance();
                        long startMillis;
                        if (start == null) {
                            // Start of the current day
                            calendar.setTime(new Date());
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            // For a call at 15:42:10.500 local time, this gives 00:00:00.000 of
                            // the same day in the default time zone.
                            startMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(start);
                            startMillis = calendar.getTimeInMillis();
                        }
                        long endMillis;
                        // With both dates null, the range runs from midnight to now, within a
                        // single day.
                        if (end == null) {
                            calendar.setTime(new Date());
                            endMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(end);
                            endMillis = calendar.getTimeInMillis();
                        }
                        LocalDataReadRequest.Builder builder = new LocalDataReadRequest.Builder();
                        builder.aggregate(LocalDataType.TYPE_STEP_COUNT_DELTA);
                        // Buckets are one day long from the start, so a range from Monday midnight
                        // to Wednesday evening gives three totals.
                        builder.bucketByTime(1, TimeUnit.DAYS);
                        builder.setTimeRange(startMillis, endMillis, TimeUnit.MILLISECONDS);
                        LocalDataReadRequest request = builder.build();
                        // The local recording client is created from the activity alone, with no
                        // account, unlike case 2 and the default case.
                        Task task = FitnessLocal.getLocalRecordingClient(activity).readData(request);
                        app.callbacks.LambdaDispatcher successHandler = new app.callbacks.LambdaDispatcher(resultCallback, 8);
                        // On success, LambdaDispatcher 8 inside TaskListener 2 unpacks the result.
                        // On failure, TaskListener 3 goes straight to the result callback.
                        task.addOnSuccessListener(new TaskListener(successHandler, 2)).addOnFailureListener(new TaskListener(resultCallback, 3));
                    }
                    return unitValue;
                }
                // Same permission and config checks as case 0, but here the range is kept as
                // Instants because ReadStepsTask takes them.
                case 1: {
                    boolean granted = (Boolean) first;
                    String error = (String) second;
                    MainActivity activity = manager.activity;
                    if (!granted) {
                        resultCallback.invoke(null, error);
                    } else {
                        if (activity.bannedApps.length == 0) {
                            activity.loadConfig();
                            if (activity.bannedApps.length == 0) {
                                JSONObject config = new JSONObject();
                                config.put("totalSteps", 0);
                                config.put("bannedApps", "no-config");
                                resultCallback.invoke(config.toString(), null);
                                return unitValue;
                            }
                        }
                        // A Calendar is still used so that a null start is rounded to midnight the
                        // same way as in case 0.
                        Calendar calendar = Calendar.getInstance();
                        Instant startInstant;
                        if (start == null) {
                            // Start of the current day
                            calendar.setTime(new Date());
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            // toInstant keeps the same moment, so local midnight becomes the
                            // matching UTC instant.
                            startInstant = calendar.toInstant();
                        } else {
                            calendar.setTime(start);
                            startInstant = calendar.toInstant();
                        }
                        Instant endInstant;
                        if (end == null) {
                            calendar.setTime(new Date());
                            endInstant = calendar.toInstant();
                        } else {
                            calendar.setTime(end);
                            endInstant = calendar.toInstant();
                        }
                        // Launched at once on the main dispatcher, in a scope created here and
                        // never stored, so no code in this class can cancel it. ReadStepsTask
                        // receives the result callback along with the manager and the range.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadStepsTask(manager, startInstant, endInstant, resultCallback, null));
                    }
                    return unitValue;
                }
                // Reads through the History API by data type; the range and buckets are built
                // exactly as in case 0.
                case 2: {
                    boolean granted = (Boolean) first;
                    String error = (String) second;
                    MainActivity activity = manager.activity;
                    if (!granted) {
                        resultCallback.invoke(null, error);
                    } else {
                        if (activity.bannedApps.length == 0) {
                            activity.loadConfig();
                            if (activity.bannedApps.length == 0) {
                                JSONObject config = new JSONObject();
                                config.put("totalSteps", 0);
                                config.put("bannedApps", "no-config");
                                resultCallback.invoke(config.toString(), null);
                                return unitValue;
                            }
                        }
                        Calendar calendar = Calendar.getInstance();
                        long startMillis;
                        if (start == null) {
                            // Start of the current day
                            calendar.setTime(new Date());
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            startMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(start);
                            startMillis = calendar.getTimeInMillis();
                        }
                        long endMillis;
                        if (end == null) {
                            calendar.setTime(new Date());
                            endMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(end);
                            endMillis = calendar.getTimeInMillis();
                        }
                        DataReadRequest.Builder builder = new DataReadRequest.Builder();
                        // The request matches the default case except for the source: a data type
                        // here, manager.getDataSource() there.
                        builder.read(DataType.TYPE_STEP_COUNT_DELTA);
                        builder.bucketByTime(1, TimeUnit.DAYS);
                        builder.setTimeRange(startMillis, endMillis, TimeUnit.MILLISECONDS);
                        DataReadRequest request = builder.build();
                        // The account comes from GoogleSignIn with manager.getFitnessOptions(), so
                        // those options must cover the requested data.
                        Task task = Fitness.getHistoryClient(activity, GoogleSignIn.getAccountForExtension(activity, manager.getFitnessOptions())).readData(request);
                        // FitnessCallback variant 0 goes with the data-type request, and
                        // variant 1 goes with the data-source request.
                        FitnessCallback resultHandler = new FitnessCallback(0, resultCallback, manager);
                        // Success reaches FitnessCallback 0 through TaskListener 0; failure goes
                        // through TaskListener 1 to the result callback.
                        task.addOnSuccessListener(new TaskListener(resultHandler, 0)).addOnFailureListener(new TaskListener(resultCallback, 1));
                    }
                    return unitValue;
                }
                // The default case also takes any id above 2 or below 0.
                default: {
                    boolean granted = (Boolean) first;
                    String error = (String) second;
                    MainActivity activity = manager.activity;
                    if (!granted) {
                        resultCallback.invoke(null, error);
                    } else {
                        if (activity.bannedApps.length == 0) {
                            activity.loadConfig();
                            if (activity.bannedApps.length == 0) {
                                JSONObject config = new JSONObject();
                                config.put("totalSteps", 0);
                                config.put("bannedApps", "no-config");
                                resultCallback.invoke(config.toString(), null);
                                return unitValue;
                            }
                        }
                        Calendar calendar = Calendar.getInstance();
                        long startMillis;
                        if (start == null) {
                            // Start of the current day
                            calendar.setTime(new Date());
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            startMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(start);
                            startMillis = calendar.getTimeInMillis();
                        }
                        long endMillis;
                        if (end == null) {
                            calendar.setTime(new Date());
                            endMillis = calendar.getTimeInMillis();
                        } else {
                            calendar.setTime(end);
                            endMillis = calendar.getTimeInMillis();
                        }
                        DataReadRequest.Builder builder = new DataReadRequest.Builder();
                        // The source is fetched from the manager on each call rather than fixed
                        // here.
                        builder.read(manager.getDataSource());
                        builder.bucketByTime(1, TimeUnit.DAYS);
                        builder.setTimeRange(startMillis, endMillis, TimeUnit.MILLISECONDS);
                        DataReadRequest request = builder.build();
                        Task task = Fitness.getHistoryClient(activity, GoogleSignIn.getAccountForExtension(activity, manager.getFitnessOptions())).readData(request);
                        FitnessCallback resultHandler = new FitnessCallback(1, resultCallback, manager);
                        // Success goes through TaskListener 12 to FitnessCallback 1. Failure uses
                        // TaskListener 3, the same variant as case 0, not case 2's variant 1.
                        task.addOnSuccessListener(new TaskListener(resultHandler, 12)).addOnFailureListener(new TaskListener(resultCallback, 3));
                    }
                    return unitValue;
                }
            }
        } catch (Throwable caught) {
            // rethrow always throws, so this throw is never reached; it only lets the method end
            // after the catch without a return.
            throw rethrow(caught);
        }
    }
}
