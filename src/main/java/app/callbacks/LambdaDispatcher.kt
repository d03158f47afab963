/*
 * Adapts many unrelated one-argument callbacks to one Function1: the integer type picks a branch,
 * and captured holds the object that branch casts and uses. Each call casts its argument to the
 * type its branch expects, so a wrong pairing of type, captured value and argument fails with a
 * ClassCastException only at call time. Branches fill descriptor builders, format element names,
 * build a preferences migration list, turn fitness reads and sign-in results into listener
 * arguments, forward activity results to web view code, or rewrite stored preference sets. Any
 * type outside 0 to 17, negatives included, falls to the else branch.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.callbacks2.ListJoinCallback as ResultCallback
import app.callbacks2.SignInCallback
import app.callbacks2.SignInResultCallback
import app.callbacks2.WebBridge
import com.facebook.appevents.g_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.LocalField
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.LocalDataReadResponse
import com.ironsource.sdk.controller.v_2
import com.ironsource.vh
import com.belriro.adimpara.MainActivity
import config.SharedPrefsConfig
import descriptors.BasicDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKind
import org.json.JSONArray
import org.json.JSONObject
import prefsmigration.MigrateAction
import prefsmigration.MigrationDefaults
import prefsmigration.ShouldMigrateCheck
import serialization.PolymorphicValueSerializer
import serializers.GeneratedDescriptor
import serializers.TextSerializer
import serializers.TripleValueSerializer
import storage.ResultStore
import java.util.Collections
import java.util.HashSet
import java.util.Objects

/**
 * Runs one of several single-argument callbacks, chosen by [type], on the [captured] value.
 */
class LambdaDispatcher(
    val captured: Any?,
    val type: Int
) : Function1<Any?, Any?> {

    /**
     * Keeps only the lock and selects branch 0; the waiter argument is not stored, so this
     * callback can act only on the lock.
     */
    constructor(lock: OwnedLock, waiter: LockWaiter) : this(lock, 0)

    /**
     * The result depends on the branch: Unit for most side-effect branches, a String for branches
     * 3 and 4, a List for branch 6, null for the else branch, and for branch 1 whatever its
     * delegated call returns.
     */
    override fun invoke(p0: Any?): Any? {
        return when (type) {
            // Releases the lock without an owner when the waiter is cancelled.
            0 -> {
                val lock = captured as OwnedLock
                lock.release(null)
                Unit
            }

            1 -> {
                // Returns the delegated call's result unchanged instead of Unit.
                v_2.k(captured as v_2, p0 as vh)
            }

            // Adds the "type" and "value" elements of a polymorphic descriptor.
            2 -> {
                // Only baseClass is read; its simpleName is null for anonymous or local classes,
                // and the string template then writes the text null into the descriptor name.
                val serializer = captured as PolymorphicValueSerializer<*>
                val builder = p0 as DescriptorBuilder

                // Order matters here: "type" becomes element 0 and "value" element 1, and anything
                // that addresses these elements by index depends on that order.
                builder.element("type", TextSerializer.descriptor)

                // The value is described by the name of the base class.
                builder.element(
                    "value",
                   g_2.e(
                        "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                        DescriptorKind.OPEN,
                        arrayOf<Descriptor>()
                    )
                )
                Unit
            }

            // Describes one element as "name: serial name".
            3 -> {
                val descriptor = captured as BasicDescriptor
                val index = p0 as Int
                // Example: with name "count" at index 1 and a child serial name "kotlin.Int", this
                // yields "count: kotlin.Int"; an index outside the element range throws from the
                // lookup.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }

            4 -> {
                val descriptor = captured as GeneratedDescriptor
                val index = p0 as Int
                // Same format as branch 3, but the child descriptor comes from
                // getElementDescriptor rather than a stored collection.
                descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).serialName
            }

            5 -> {
                val tripleSerializer = captured as TripleValueSerializer<*, *, *>
                val builder = p0 as DescriptorBuilder
                // Adding first, second and third in this order gives them indices 0, 1 and 2,
                // matching their positions in the triple.
                builder.element("first", tripleSerializer.firstSerializer.descriptor)
                builder.element("second", tripleSerializer.secondSerializer.descriptor)
                builder.element("third", tripleSerializer.thirdSerializer.descriptor)
                Unit
            }

            // Builds the shared preferences migration for the configured preferences file.
            6 -> {
                val sharedPrefsConfig = captured as SharedPrefsConfig
                val context = p0 as Context
                val sharedPreferencesName = sharedPrefsConfig.sharedPreferencesName
                // The check gets MigrationDefaults.allKeys, while the migration itself keeps its
                // default keysToMigrate (every key).
                val keysToMigrate = MigrationDefaults.allKeys
                val shouldRunMigration = ShouldMigrateCheck(keysToMigrate, null, 0)
                val migrate = MigrateAction(3, null)

                // The single migration is wrapped in a list so it can be passed where a list of
                // migrations is expected.
                listOf(
                    SharedPreferencesMigration(
                        context,
                        sharedPreferencesName,
                        shouldRunMigration = shouldRunMigration,
                        migrate = migrate
                    )
                )
            }

            7 -> {
                // The cast is unchecked because of generic erasure, so a callback with another
                // parameter type fails only when it is invoked with the Boolean.
                val originalCallback = captured as Function1<Boolean, Unit>
                val success = p0 as Boolean
                originalCallback(success)
                Unit
            }

            // Sums all local step values into a JSON report.
            8 -> {
                val callback = captured as ResultCallback
                val response = p0 as LocalDataReadResponse
                val buckets = response.buckets
                // Buckets and data sets are flattened, so the total ignores bucket boundaries;
                // with no buckets or no points the sum is 0.
                val allDataSets = buckets.flatMap { it.dataSets }

                val allDataPoints = allDataSets.flatMap { it.dataPoints }
                // Example: points of 1200 and 800 steps in two different buckets give totalSteps
                // 2000. The sum is an Int, so a total above Int.MAX_VALUE wraps around.
                val totalSteps = allDataPoints.sumOf { dataPoint ->
                    dataPoint.getValue(LocalField.FIELD_STEPS).asInt()
                }

                val stepsJson = JSONObject().apply {
                    put("totalSteps", totalSteps)
                    // bannedApps is always written as an empty array.
                    put("bannedApps", JSONArray())
                }

                // The result travels in the first argument; the second is null here.
                callback.invoke(stepsJson.toString(), null)
                Unit
            }

            // Sums all local step values into a one-entry JSON array with the id "local".
            9 -> {
                val callback = captured as ResultCallback
                val response = p0 as LocalDataReadResponse
                // The array always holds exactly one object, even without data, in which case its
                // totalSteps is 0.
                val stepsArray = JSONArray()
                val buckets = response.buckets
                val allDataSets = buckets.flatMap { it.dataSets }

                val allDataPoints = allDataSets.flatMap { it.dataPoints }
                val totalSteps = allDataPoints.sumOf { dataPoint ->
                    dataPoint.getValue(LocalField.FIELD_STEPS).asInt()
                }

                val stepsJson = JSONObject().apply {
                    put("id", "local")
                    put("totalSteps", totalSteps)
                }

                stepsArray.put(stepsJson)
                callback.invoke(stepsArray.toString(), null)
                Unit
            }

            // Step value of the first data point of each local bucket, or 0.
            10 -> {
                val callback = captured as ResultCallback
                val buckets = (p0 as LocalDataReadResponse).buckets
                // Only the first point of the first data set in each bucket is read, so other
                // points are ignored; a bucket with no data sets or no points gives 0. Example:
                // three buckets whose first points hold 500, nothing and 900 give [500, 0, 900].
                val totalStepsList = buckets.map { bucket ->
                    bucket.dataSets
                        .firstOrNull()?.dataPoints?.firstOrNull()
                        ?.let { it.getValue(LocalField.FIELD_STEPS).asInt() } ?: 0
                }

                // Unlike branches 8 and 9, the listener receives a List of Int, not a JSON string.
                callback.invoke(totalStepsList, null)
                Unit
            }

            // Step totals grouped by the id of each data point's source.
            11 -> {
                val callback = captured as ResultCallback
                val response = p0 as DataReadResponse
                val dataSets = response.buckets.flatMap { it.dataSets }

                // distinct keeps the first-seen order, so sources appear in the output in the
                // order their first point appears in the response.
                val ids = dataSets
                    .flatMap { it.dataPoints }
                    .map { it.originalDataSource.streamIdentifier }
                    .distinct()

                val array = JSONArray()
                for (id in ids) {
                    // Each id rescans every point, so the work grows with ids times points.
                    // Example: points A:100, B:50, A:30 give
                    // [{"id":"A","totalSteps":130},{"id":"B","totalSteps":50}].
                    val stepsJson = JSONObject().apply {
                        put("id", id)
                        put(
                            "totalSteps",
                            dataSets
                                .flatMap { it.dataPoints }
                                .filter { it.originalDataSource.streamIdentifier == id }
                                .sumOf { it.getValue(Field.FIELD_STEPS).asInt() }
                        )
                    }
                    array.put(stepsJson)
                }

                callback.invoke(array.toString(), null)
                Unit
            }

            // Step value of the first data point of each bucket, or 0.
            12 -> {
                val callback = captured as ResultCallback
                val buckets = (p0 as DataReadResponse)
                    .buckets
                // Same per-bucket rule as branch 10 but for the non-local response; the safe-call
                // chain falls back to 0 as soon as any link is null.
                val totalStepsList = buckets.map { bucket ->
                    bucket.dataSets
                        .firstOrNull()?.dataPoints
                        ?.firstOrNull()?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
                }

                callback.invoke(totalStepsList, null)
                Unit
            }

            // Passes the signed-in Google account, or an error message, to the listener.
            13 -> {
                val listener = captured as SignInCallback
                val result = p0 as ActivityResult
                // Only RESULT_OK reads the sign-in intent; any other code is reported in the
                // message without touching the returned data.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        val task =
                            GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                        // getResult throws ApiException when sign-in failed; the catch then passes
                        // a null account and the exception's localized message, which may itself
                        // be null.
                        listener.invoke(task.getResult(ApiException::class.java), null)
                    } catch (e: ApiException) {
                        listener.invoke(null, e.getLocalizedMessage())
                    }
                } else {
                    // The message is a fixed text followed by the result code in parentheses, so
                    // for RESULT_CANCELED (0) it ends with "Hata(0)".
                    listener.invoke(
                        null,
                        "Google ile giriş yapılırken bir hata oluştu."
                            + " Hata("
                            + result.getResultCode()
                            + ")"
                    )
                }
                Unit
            }

            14 -> {
                val mainActivity = captured as MainActivity
                val string = p0 as String
                // When the activity's web view is null, the URL is dropped and nothing is loaded.
                mainActivity.webView?.loadUrl(string)
                Unit
            }

            // Hands the chosen files to the web view's file chooser callback.
            15 -> {
                // captured may be null; then the activity result is discarded and no chooser
                // callback is answered.
                val filePathCallback = captured as ValueCallback<Array<Uri>?>?
                val result = p0 as ActivityResult
                // parseResult gives null for any result other than RESULT_OK or when there is no
                // data, so a cancelled pick still answers the chooser.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            result.getResultCode(),
                            result.getData()
                        )
                    )
                }
                Unit
            }

            16 -> {
                // Both values are handed unchanged to the static handler on WebBridge.
                WebBridge.handleActivityResult(captured as WebBridge, p0 as ActivityResult)
                Unit
            }

            // Passes the signed-in Google account as JSON, or an error message, to the listener.
            17 -> {
                val resultListener = captured as SignInResultCallback
                val result = p0 as ActivityResult
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        val task =
                            GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                        val userData = task.getResult(ApiException::class.java)
                        val userJson = JSONObject()
                        // JSONObject.put with a null value leaves the key out, so an account
                        // without an id, names or token yields JSON without those keys.
                        userJson.put("userID", userData.id)
                        userJson.put("givenName", userData.givenName)
                        userJson.put("familyName", userData.familyName)
                        userJson.put("idToken", userData.idToken)
                        resultListener.invoke(userJson.toString(), null)
                    } catch (e: ApiException) {
                        resultListener.invoke(null, e.getLocalizedMessage())
                    }
                } else {
                    resultListener.invoke(
                        null,
                        "Google ile giriş yapılırken bir hata oluştu."
                            + " Hata("
                            + result.getResultCode()
                            + ")"
                    )
                }
                Unit
            }

            // Keeps only the current stamp in every set entry and stores how many entries still have it.
            else -> {
                val store = captured as ResultStore
                val preferences = p0 as MutablePreferences
                var alive = 0L

                // Only entries whose value is a Set are changed; other entries, such as the
                // liveness counter, are left as they are.
                preferences.asMap().forEach { (k, v) ->
                    if (v is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = k as Preferences.Key<Set<String>>
                        val stamps = v as Set<String>

                        // The stamp is derived from the current time and is computed again for
                        // each set entry.
                        val stamp = store.stampFor(System.currentTimeMillis())
                        // Example: an entry holding {s1, s2} when the current stamp is s2 becomes
                        // {s2} and counts toward alive; an entry without s2 is removed entirely.
                        if (stamps.contains(stamp)) {
                            val single = HashSet<String>(1)
                            if (!single.add(Objects.requireNonNull(stamp))) {
                                throw IllegalArgumentException("duplicate element: $stamp")
                            }
                            // The stored replacement is a read-only set with exactly one element.
                            preferences[key] = Collections.unmodifiableSet(single)
                            alive++
                        } else {
                            preferences.remove(key)
                        }
                    }
                }

                // After the loop, the liveness key holds the count of surviving set entries, or is
                // removed when none survive, so an absent key stands for zero.
                val k = ResultStore.liveness
                if (alive == 0L) {
                    preferences.remove(k)
                } else {
                    preferences[k] = alive
                }
                // Returns null instead of Unit, unlike the other side-effect branches.
                null
            }
        }
    }
}
