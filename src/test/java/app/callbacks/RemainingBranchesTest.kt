/*
 * Robolectric tests for the kind-selected branches of LambdaDispatcher, FitnessCallback and
 * TaskListener, and for the flow, foreground and database helpers. Each dispatcher test pairs a
 * receiver with an integer kind and checks what invoke returns or changes for that pair. Work
 * posted to the main looper runs only when a test idles it. The coroutine tests run inside
 * runBlocking on one thread, so they yield to let launched work proceed.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.*
import androidx.work.impl.WorkDatabase_Impl
import app.callbacks2.FitnessCallback
import app.callbacks2.TaskListener
import app.invalidation.collectResult
import app.invalidation.runFlowTask
import app.invalidation.setForegroundTask
import com.belriro.adimpara.MainActivity
import com.ironsource.sdk.controller.v_2
import com.ironsource.vh
import config.SharedPrefsConfig
import database.DatabaseConfig
import descriptors.BasicDescriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKind
import flowinternal.FlowMarkers
import handler.HandlerHolder
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import model.WorkSpec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serialization.PolymorphicValueSerializer
import serializers.GeneratedDescriptor
import serializers.TextSerializer
import serializers.TripleValueSerializer
import storage.ResultStore
import store.ResultStore as TagStore
import task.DelayedTask
import work.Worker
import workutils.ForegroundUpdater
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class RemainingBranchesTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val text = TextSerializer.descriptor
    /**
     * Runs what is already queued on the main looper, which Robolectric does not do by itself.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun releasesLockWithoutOwner() {
        val lock = OwnedLock(true, "owner")
        // After invoke(null) the lock is unlocked and has no owner, the end state
        // OwnedLock.release gives for a null owner.
        assertEquals(Unit, LambdaDispatcher(lock, LockWaiter()).invoke(null))
        assertFalse(lock.locked)
        assertNull(lock.owner)
    }

    @Test
    fun handsItemToController() {
        val controller = v_2()
        val item = vh()
        // Kind 1 appends the item to the controller's handled list.
        LambdaDispatcher(controller, 1).invoke(item)
        assertEquals(listOf(item), controller.handled)
    }

    @Test
    fun buildsPolymorphicAndTripleDescriptors() {
        val poly = DescriptorBuilder("p")
        // Kind 2 adds a type element and a value element whose serial name wraps String in
        // Polymorphic<>.
        assertEquals(Unit, LambdaDispatcher(PolymorphicValueSerializer(String::class), 2).invoke(poly))
        assertEquals(listOf("type", "value"), poly.elementNames)
        assertEquals(listOf("kotlin.String", "kotlinx.serialization.Polymorphic<String>"), poly.elementDescriptors.map { it.serialName })
        val triple = DescriptorBuilder("t")
        val num = BasicDescriptor("kotlin.Int", DescriptorKind.STRING, emptyList(), emptyList())
        val ser = object : serializers.Serializer<Int> { override val descriptor = num }
        // Kind 5 names three elements in order and takes each descriptor from the matching
        // serializer. The distinct middle descriptor shows that the order is kept.
        LambdaDispatcher(TripleValueSerializer(TextSerializer, ser, TextSerializer), 5).invoke(triple)
        assertEquals(listOf("first", "second", "third"), triple.elementNames)
        assertEquals(listOf(text, num, text), triple.elementDescriptors)
    }

    @Test
    fun describesElementsByIndex() {
        val basic = BasicDescriptor("User", DescriptorKind.OPEN, listOf("id", "name"), listOf(text, text))
        // Kinds 3 and 4 format element i as its name, a colon and its serial name. An index past
        // the last element throws.
        assertEquals("name: kotlin.String", LambdaDispatcher(basic, 3).invoke(1))
        val generated = GeneratedDescriptor("User", listOf("id"), listOf(TextSerializer))
        assertEquals("id: kotlin.String", LambdaDispatcher(generated, 4).invoke(0))
        assertThrows(IndexOutOfBoundsException::class.java) { LambdaDispatcher(basic, 3).invoke(2) }
        assertThrows(IndexOutOfBoundsException::class.java) { LambdaDispatcher(generated, 4).invoke(1) }
    }

    @Test
    fun givesOneMigrationOfTheConfiguredFile() = runBlocking {
        // commit() writes synchronously, so the file holds the key before the migration reads it.
        ctx.getSharedPreferences("legacy", 0).edit().putString("token", "abc").commit()
        val migrations = LambdaDispatcher(SharedPrefsConfig("legacy"), 6).invoke(ctx) as List<*>
        assertEquals(1, migrations.size)
        val migration = migrations[0] as SharedPreferencesMigration<Preferences>
        // The file has keys, so migration is wanted, and migrate copies token into a string key of
        // the same name.
        assertTrue(migration.shouldMigrate(emptyPreferences()))
        assertEquals("abc", migration.migrate(emptyPreferences())[stringPreferencesKey("token")])
    }

    @Test
    fun forwardsFlagAndReturnsUnit() {
        val seen = ArrayList<Boolean>()
        val callback: (Boolean) -> String = { seen += it; "ignored" }
        // The callback's String result is dropped; kind 7 returns Unit.
        assertEquals(Unit, LambdaDispatcher(callback, 7).invoke(true))
        assertEquals(listOf(true), seen)
    }

    @Test
    fun loadsUrlAndHandsCropResultToBridge() {
        // setup() runs onCreate, so current and the WebView exist for kind 14.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.webView)
        LambdaDispatcher(activity, 14).invoke("https://example.com/next")
        assertEquals("https://example.com/next", webView.lastLoadedUrl)
        LambdaDispatcher(activity.webAppInterface, 16).invoke(ActivityResult(Activity.RESULT_CANCELED, null))
        // The script is checked only after idling, so any posted evaluation has run.
        idle()
        assertEquals("onProfileImageCropFailed(0)", webView.lastEvaluatedJavascript)
    }

    /**
     * Every method call on the proxy is answered by answer(name, args), with absent args given as
     * an empty array.
     */
    private fun proxy(name: String, answer: (String, Array<Any?>) -> Any?): Any {
        val type = Class.forName(name)
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a ?: arrayOf()) }
    }

    @Test
    fun handsChosenFilesOrNullWhenCancelled() {
        // The device's WebView provider: RESULT_OK gives the picked file, any other code null.
        val statics = proxy("android.webkit.WebViewFactoryProvider\$Statics") { _, a ->
            (a[1] as Intent?)?.data?.takeIf { a[0] == Activity.RESULT_OK }?.let { arrayOf(it) }
        }
        // Setting WebViewFactory's cached provider sends calls that go through it to these
        // proxies. finally resets it to null so other tests do not see it.
        val field = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance")
        field.isAccessible = true
        // Only getStatics returns the statics proxy; every other provider call gets null.
        field.set(null, proxy("android.webkit.WebViewFactoryProvider") { m, _ -> statics.takeIf { m == "getStatics" } })
        try {
            val got = ArrayList<Array<Uri>?>()
            val chooser = ValueCallback<Array<Uri>?> { got += it }
            val uri = Uri.parse("content://files/1")
            // Kind 15 with a cancelled result hands null, even though the intent carries a uri.
            LambdaDispatcher(chooser, 15).invoke(ActivityResult(Activity.RESULT_CANCELED, Intent().setData(uri)))
            assertEquals(listOf(null), got)
            LambdaDispatcher(chooser, 15).invoke(ActivityResult(Activity.RESULT_OK, Intent().setData(uri)))
            // RESULT_OK passes an array holding just the picked uri.
            assertEquals(listOf(uri), got.last()?.toList())
        } finally {
            field.set(null, null)
        }
    }

    @Test
    fun keepsOnlyCurrentStampAndCountsLiveEntries() {
        // The stamp for the current time is the one kind 99 keeps.
        val stamp = ResultStore().stampFor(System.currentTimeMillis())
        val a = stringSetPreferencesKey("a")
        val b = stringSetPreferencesKey("b")
        val c = stringPreferencesKey("c")
        val prefs = mutablePreferencesOf(a to setOf("old", stamp), b to setOf("old"), c to "kept")
        // Kind 99 returns null and edits prefs in place. Sets keep only the current stamp, emptied
        // sets are removed and non-set keys stay. liveness counts the sets left, here 1.
        assertNull(LambdaDispatcher(ResultStore(), 99).invoke(prefs))
        assertEquals(setOf(stamp), prefs[a])
        assertFalse(b in prefs)
        assertEquals("kept", prefs[c])
        assertEquals(1L, prefs[ResultStore.liveness])
        val none = mutablePreferencesOf(a to setOf("old"), ResultStore.liveness to 3L)
        // With no current stamp, a empties and is removed. liveness is removed too instead of
        // dropping to 0, so the preferences end empty.
        LambdaDispatcher(ResultStore(), -1).invoke(none)
        assertEquals(emptyPreferences(), none)
    }

    @Test
    fun checksGrantedScopes() {
        val answers = ArrayList<Pair<Boolean, String?>>()
        val cb: (Boolean, String?) -> Unit = { ok, err -> answers += ok to err }
        FitnessCallback(5, setOf("steps"), cb).invoke(setOf("steps", "extra"))
        FitnessCallback(5, setOf("steps", "heart"), cb).invoke(setOf("steps"))
        // Granted scopes covering all required ones answer (true, null); a missing scope answers
        // (false, PERMISSION_REQUIRED).
        assertEquals(listOf(true to null, false to "PERMISSION_REQUIRED"), answers)
    }

    @Test
    fun cancelsDelayedTask() {
        var ran = false
        val task = DelayedTask { ran = true }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, 1000)
        // Kind 6 removes the pending task from the handler. Idling 2 seconds, past its 1-second
        // delay, shows it never runs.
        FitnessCallback(6, HandlerHolder(handler), task).invoke(null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(ran)
    }

    @Test
    fun tagsAndStoresPreferences() {
        val store = TagStore()
        assertNull(FitnessCallback(9, store, "daily").invoke(mutablePreferencesOf()))
        // Kind 9 returns null and stores the preferences under daily, tagged with daily at
        // TagStore.KEY.
        assertEquals("daily", store.stored["daily"]!![TagStore.KEY])
    }

    @Test
    fun createsDatabaseInNoBackupDirectoryAndGivesTabs() {
        val cb = object : DatabaseConfig.Callback(1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val helper = TaskListener(ctx, 0).create(DatabaseConfig("work.db", cb)) as SQLiteOpenHelper
        // The helper's name is the absolute path inside noBackupFilesDir, not a bare file name.
        assertEquals(File(ctx.noBackupFilesDir, "work.db").absolutePath, helper.databaseName)
        for (name in listOf("", null)) {
            // Empty and null names are both rejected.
            assertThrows(IllegalArgumentException::class.java) { TaskListener(ctx, 0).create(DatabaseConfig(name, cb)) }
        }
        // A TaskListener holding a list gives it back from getTabs.
        assertEquals(listOf("a", "b"), TaskListener(listOf("a", "b"), 0).getTabs())
    }

    @Test
    fun runsFlowTaskOnTableChanges() = runBlocking {
        val db = WorkDatabase_Impl()
        val got = ArrayList<Any?>()
        var n = 0
        val job = launch { runFlowTask(db, FlowCollector { got += it }, arrayOf("WorkSpec"), Callable { ++n }) }
        // The yields let the launched collector run on runBlocking's single thread. The first
        // emission, 1, comes without any change.
        repeat(3) { yield() }
        // WorkTag is not observed, so nothing is emitted for it.
        db.invalidate("WorkTag")
        repeat(3) { yield() }
        db.invalidate("WorkSpec")
        repeat(3) { yield() }
        job.cancelAndJoin()
        assertEquals(listOf<Any?>(1, 2), got)
        // Cancelling ends the loop, and the empty observers list shows the listener was removed.
        assertTrue(db.observers.isEmpty())
    }

    private fun worker(info: Any?) = object : Worker() {
        // Completes the future with info. The returned string is only the adapter's debug tag.
        override fun getForegroundInfoAsync() = CallbackToFutureAdapter.getFuture<Any?> { it.set(info); "info" }
    }

    @Test
    fun setsForegroundOnSerialExecutor() = runBlocking {
        var runs = 0
        // The executor counts its runs and runs tasks inline, so one scheduling shows up as
        // exactly one run.
        val updater = ForegroundUpdater(Executor { runs++; it.run() })
        val w = worker("notification")
        setForegroundTask(w, WorkSpec("SyncWorker"), updater, ctx)
        assertEquals("notification", updater.foreground[w.id])
        assertEquals(1, runs)
        val e = assertThrows(IllegalStateException::class.java) {
            runBlocking { setForegroundTask(worker(null), WorkSpec("SyncWorker"), updater, ctx) }
        }
        // Null ForegroundInfo fails with the worker spec's name in the message.
        assertEquals("Worker was marked important (SyncWorker) but did not provide ForegroundInfo", e.message)
    }

    /**
     * A successful ChannelResult carrying value.
     */
    private fun received(value: Any?) = Channel<Any?>(1).apply { trySend(value) }.tryReceive()

    @Test
    fun collectsResultUntilDone() = runBlocking {
        val acc = Ref.ObjectRef<Any?>()
        val emitted = ArrayList<Any?>()
        val collector = FlowCollector<Any?> { emitted += it }
        // The value is held in acc, not emitted.
        collectResult(received("v"), acc, collector)
        assertEquals("v", acc.element)
        assertTrue(emitted.isEmpty())
        collectResult(Channel<Any?>(1).tryReceive(), acc, collector)
        // A failed result on an open channel emits the held value and marks acc DONE.
        assertEquals(listOf<Any?>("v"), emitted)
        assertSame(FlowMarkers.DONE, acc.element)
        acc.element = FlowMarkers.NULL
        collectResult(Channel<Any?>(1).tryReceive(), acc, collector)
        // The NULL marker is emitted as null.
        assertEquals(listOf<Any?>("v", null), emitted)
        val cause = IllegalStateException("closed")
        // A channel closed with a cause rethrows that same exception.
        assertSame(cause, assertThrows(IllegalStateException::class.java) {
            runBlocking { collectResult(Channel<Any?>(1).apply { close(cause) }.tryReceive(), acc, collector) }
        })
    }
}
