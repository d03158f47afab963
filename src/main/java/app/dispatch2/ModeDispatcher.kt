/*
 * An integer kind picks the behaviour of one class that forwards transition callbacks, runs
 * startup routines when a flag is set, and supplies executors and transport objects. Each
 * overridden method switches on the same kind, so one instance acts differently in each method
 * depending on the value it was built with. The flag-driven branches list files from the directory
 * returned by fa.b_2.i(), turn them into a batch of requests or a JSON array, and set shared
 * static flags. The companion exposes static wrappers over newer Android APIs.
 */
package app.dispatch2

import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.Insets
import android.util.Log
import android.view.WindowInsets
import com.applovin.impl.f9_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is fixed at construction and read by all three overrides, so an instance built for one
 * method still answers the other two through their else branches. For example, kind 4 forwards
 * onTransitionResume in a and returns TransportRegistrar.a(container) in h.
 */
class ModeDispatcher(val kind: Int) : com.facebook.internal.p_2, ma.e_2, q3.z_2 {

    /**
     * flag is ignored. Kinds 21 to 24 map to listener.a, end, cancel and pause. Any other kind,
     * including those used by b and h, forwards a resume.
     */
    override fun a(listener: q3.y_2, transition: q3.a0_2, flag: Boolean) {
        when (kind) {
            21 -> {
                listener.a(transition)
                return
            }

            22 -> {
                listener.onTransitionEnd(transition)
                return
            }

            23 -> {
                listener.onTransitionCancel(transition)
                return
            }

            24 -> {
                listener.onTransitionPause(transition)
                return
            }

            else -> {
                listener.onTransitionResume(transition)
                return
            }
        }
    }

    /**
     * Nothing happens when flag is false, whatever the kind. Kind 4 installs an uncaught exception
     * handler and sends crash shield files. Kind 5 rewrites the error_reports entry. Any other
     * kind starts a repeating task at most once.
     */
    override fun b(flag: Boolean) {
        val f = flag
        when (kind) {
            4 -> {
                if (f) {
                    // Holding the lock on p6.a_2.b makes the null check and the assignment of
                    // p6.a_2.c one step, so two concurrent calls cannot both wrap the current
                    // default handler.
                    synchronized(p6.a_2.b) {
                        val sdk = com.facebook.t_2.a
                        if (com.facebook.h0_2.c()) {
                            s9.e_2.I()
                        }
                        if (p6.a_2.c != null) {
                            Log.w("p6.a", "Already enabled!")
                        } else {
                            // The previous default handler is passed into the new p6.a_2, so it
                            // stays reachable from the installed one. A second call finds c
                            // already set and only logs a warning.
                            val defaultUncaughtExceptionHandler =
                                Thread.getDefaultUncaughtExceptionHandler()
                            val handler = p6.a_2(defaultUncaughtExceptionHandler)
                            p6.a_2.c = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (com.facebook.internal.s_2.b(com.facebook.internal.q_2.CrashShield)) {
                        e6.s_2.a = true
                        if (com.facebook.h0_2.c() && !com.facebook.internal.k0.z()) {
                            val crashShieldHandler = fa.b_2.i()
                            val listFiles: Array<File> = if (crashShieldHandler == null) {
                                emptyArray()
                            } else {
                                crashShieldHandler.listFiles(com.facebook.internal.i0_2(3))
                                    ?: emptyArray()
                            }
                            // Each file whose parsed result passes a() becomes one request to
                            // "%s/instruments", with the placeholder filled from
                            // com.facebook.t_2.b(). If building the JSON throws, that file is
                            // skipped and the loop moves on.
                            val requests = ArrayList<com.facebook.a0_2>()
                            val length = listFiles.size
                            var i = 0
                            while (i < length) {
                                val file = listFiles[i]
                                i += 1
                                val crashShieldHandler2 = f4.f_2.Z(file)
                                if (crashShieldHandler2.a()) {
                                    val crash_shield = JSONObject()
                                    try {
                                        crash_shield.put(
                                            "crash_shield",
                                            crashShieldHandler2.toString()
                                        )
                                        val value = com.facebook.a0_2.j
                                        requests.add(
                                            s9.e_2.C(
                                                null,
                                                String.format(
                                                    "%s/instruments",
                                                    com.facebook.t_2.b()
                                                ), crash_shield, com.facebook.c_2(crashShieldHandler2, 2)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // Nothing is sent when no file qualified. Otherwise all requests go
                            // out together as one batch, started through executeOnExecutor on the
                            // executor from com.facebook.t_2.c().
                            if (!requests.isEmpty()) {
                                val batch = com.facebook.c0_2(requests)
                                val value = com.facebook.a0_2.j
                                com.facebook.internal.i.i(batch)
                                com.facebook.b0_2(batch).executeOnExecutor(
                                    com.facebook.t_2.c(),
                                    *arrayOf<Void?>()
                                )
                            }
                        }
                        // This is set whenever the CrashShield check passed, even if the directory
                        // was missing or no request was sent.
                        q6.a_2.b = true
                    }
                    com.facebook.internal.s_2.b(com.facebook.internal.q_2.ThreadCheck)
                }
            }

            5 -> {
                if (f) {
                    val sdk2 = com.facebook.t_2.a
                    if (com.facebook.h0_2.c() && !com.facebook.internal.k0.z()) {
                        val crashShieldHandler5 = fa.b_2.i()
                        // A null directory and a null listing both give an empty array, which
                        // still writes an empty error_reports array below.
                        val listFiles3: Array<File> = if (crashShieldHandler5 == null) {
                            emptyArray()
                        } else {
                            crashShieldHandler5.listFiles(com.facebook.internal.i0_2(4))
                                ?: emptyArray()
                        }
                        val reports = ArrayList<r6.a_2>()
                        val length3 = listFiles3.size
                        var i4 = 0
                        while (i4 < length3) {
                            val file3 = listFiles3[i4]
                            i4 += 1
                            val report2 = r6.a_2()
                            val name = file3.name
                            report2.a = name
                            val loadJson2 = fa.b_2.v(name)
                            if (loadJson2 != null) {
                                report2.c = loadJson2.optLong("timestamp", 0)
                                report2.b = loadJson2.optString("error_message", null)
                            }
                            // A report is kept only when both fields ended up non-null. When a
                            // file's JSON does not load, neither field is assigned here.
                            if (report2.b != null && report2.c != null) {
                                reports.add(report2)
                            }
                        }
                        // The list goes through this call before the cap below, so the order it
                        // leaves decides which reports survive the cap.
                        te.q_2.X(reports, f9_2(5))
                        val crashShieldHandler6 = JSONArray()
                        var i5 = 0
                        while (i5 < reports.size) {
                            // At most 1000 entries are written. With 1,250 reports, indices 0
                            // through 999 are put and the last 250 are left out.
                            if (i5 == 1000) {
                                break
                            }
                            crashShieldHandler6.put(reports[i5])
                            i5++
                        }
                        // The capped array is stored under error_reports, while com.facebook.c_2
                        // is built from the full reports list.
                        fa.b_2.w(
                            "error_reports",
                            crashShieldHandler6,
                            com.facebook.c_2(reports, 3)
                        )
                    }
                }
            }

            else -> {
                if (f) {
                    val value = o6.c_2.a
                    // The class lock plus getAndSet(true) on o6.c_2.a make the setup run at most
                    // once while the flag stays true. The first caller flips it from false and
                    // proceeds, and later callers see true and skip.
                    synchronized(o6.c_2::class.java) {
                        // q6.a_2.b is checked for each class before its code runs, and a true
                        // result skips that block. Any Throwable is handed to q6.a_2.a with the
                        // class instead of propagating.
                        if (!q6.a_2.b(o6.c_2::class.java)) {
                            try {
                                if (!o6.c_2.a.getAndSet(true)) {
                                    val sdk3 = com.facebook.t_2.a
                                    if (com.facebook.h0_2.c()) {
                                        o6.c_2.a()
                                    }
                                    if (!q6.a_2.b(o6.a_2::class.java)) {
                                        // The initial delay of 0 starts the first run at once.
                                        // With a fixed delay, each later run begins 500 ms after
                                        // the previous one finishes.
                                        try {
                                            // Runs the check every 500 ms
                                            o6.a_2.b.scheduleWithFixedDelay(
                                                o6.a_2.d,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            q6.a_2.a(o6.a_2::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                q6.a_2.a(o6.c_2::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * container is used only by the TransportRegistrar kinds. Kind 11 and every other unlisted
     * kind fall through to TransportRegistrar.a.
     */
    override fun h(container: b5.s_2?): Any? {
        when (kind) {
            // The get() result is cast to ScheduledExecutorService, and the cast throws
            // ClassCastException if the held object is of another type.
            7 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService

            8 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService

            9 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService

            10 -> {
                val lazyExecutor = ExecutorsRegistrar.a
                return na.j.INSTANCE
            }

            12 -> return TransportRegistrar.c(container)
            13 -> return TransportRegistrar.b(container)
            else -> return TransportRegistrar.a(container)
        }
    }

    companion object {
        // Thin wrappers around platform APIs

        @JvmStatic
        fun fontWeightAdjustment(configuration: Configuration): Int =
            configuration.fontWeightAdjustment

        @JvmStatic
        fun rightInset(insets: Insets): Int = insets.right

        @JvmStatic
        fun srcAtopBlendMode(): BlendMode = BlendMode.SRC_ATOP

        @JvmStatic
        fun consumedInsets(): WindowInsets = WindowInsets.CONSUMED

        @JvmStatic
        fun bottomInset(insets: Insets): Int = insets.bottom
    }
}
