/*
 * Exercises DelegatingListener under Robolectric against a range of targets: a measurement session
 * check, consent encoding, a hover-driven page stack, WebView message and provider-factory
 * proxies, profile-installer results, connection callbacks, perform calls on a swipe-dismiss
 * behavior and a pager holder, and several single-call adapters. Each test wraps a target, calls
 * into the listener and asserts on the target's state afterwards. WebView support-library boundary
 * interfaces are faked with java.lang.reflect.Proxy instances built from h, whose handlers answer
 * by method name; of recovers a proxy's handler so a test can check which fake was wrapped.
 * WebFeatures.providerFeatures is global, so reset restores it after each test.
 */
package app.delegate

import adcache.AdCache
import adcache.AdLoadRequest
import adload.AdSlot
import ads.LoadedAd
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.b_2
import backend.ContextFactory
import backend.RegistryFactory
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzjk
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.material.behavior.SwipeDismissBehavior
import com.yandex.mobile.ads.impl.ht2
import measurement.ConsentSource
import page.Page
import page.PageEntry
import page.PageStack
import rewards.RewardHandler
import shared.PagerHolder
import webmessage.CompatMessage
import webmessage.MessageListener
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.EnumMap
import java.util.concurrent.Callable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

@RunWith(RobolectricTestRunner::class)
class DelegatingListenerTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * webMessages sets the global feature set; clearing it keeps the other tests on the empty
     * default.
     */
    @After fun reset() { WebFeatures.providerFeatures = emptySet() }

    /**
     * A fake for any interface. The handler looks up the invoked method's name among the pairs: a
     * function value is called with the call's arguments, any other value is returned as is, and a
     * name that is not listed answers null. For example, h("getData" to "plain") makes getData()
     * return "plain".
     */
    private fun h(vararg m: Pair<String, Any?>) = InvocationHandler { _, method, args ->
        val v = mapOf(*m)[method.name]
        @Suppress("UNCHECKED_CAST")
        val r = if (v is Function1<*, *>) (v as (Array<Any?>) -> Any?)(args) else v
        r
    }
    /**
     * Returns the handler behind a proxy, so assertSame against an h result proves the listener
     * wrapped that exact fake; a non-proxy argument throws IllegalArgumentException.
     */
    private fun of(p: Any?) = Proxy.getInvocationHandler(p)

    @Test fun measurementSession() {
        val m = zzic()
        val d = DelegatingListener(zzoc(m), 0)
        m.f.lastActiveTime.set(9_000_000)
        // 500,000 ms after the last activity no session starts: nothing is logged or expired, and
        // only lastActiveTime moves to the new time.
        d.checkSession(9_500_000)
        assertEquals(listOf(false, 9_500_000L, 0), listOf(m.f.sessionPending.get(), m.f.lastActiveTime.get(), m.r().expiries))
        assertTrue(m.n.events.isEmpty())
        m.f.referrer.set("utm")
        // This gap passes the timeout by 5,250 ms. The hard-coded 11,305,250 equals 9,500,000 +
        // sessionTimeoutMs + 5,250 only when sessionTimeoutMs is 1,800,000. The session id is that
        // time in whole seconds, 11,305, and the set referrer adds an _ssr event that carries it
        // as _ffr.
        d.checkSession(9_500_000 + m.f.sessionTimeoutMs + 5_250)
        val now = 11_305_250L
        assertEquals(listOf(false, now, 11_305L, 1), listOf(m.f.sessionPending.get(), m.f.lastActiveTime.get(), m.f.sessionId.get(), m.r().expiries))
        assertEquals(11_305L, m.n.userProperties["_sid"])
        assertEquals(listOf("_s", "_ssr"), m.n.events.map { it.name })
        assertEquals(11_305L, m.n.events[0].params.getLong("_sid"))
        assertEquals("utm", m.n.events[1].params.getString("_ffr"))
        assertTrue(m.g.o.messages.single().startsWith("Session started, time: "))
        m.f.referrer.set(null)
        m.f.sessionPending.set(true)
        // A pending flag starts a session only one millisecond later, and without a referrer only
        // _s is logged.
        d.checkSession(now + 1)
        assertEquals(listOf("_s", "_ssr", "_s"), m.n.events.map { it.name })
        m.enabled = false
        // While disabled, a check marks the session pending and records the time and another
        // expiry, but logs no event.
        d.checkSession(now * 10)
        assertEquals(listOf(true, now * 10, 2), listOf(m.f.sessionPending.get(), m.f.lastActiveTime.get(), m.r().expiries))
        assertEquals(3, m.n.events.size)
        m.enabled = true
        val before = System.currentTimeMillis()
        // checkForeground uses the wall clock, so only a lower bound and the seconds-based session
        // id can be checked.
        d.checkForeground()
        assertEquals("Detected application was in foreground", m.g.o.messages[2])
        assertTrue(m.f.lastActiveTime.get() >= before && !m.f.sessionPending.get())
        assertEquals(m.f.lastActiveTime.get() / 1000, m.f.sessionId.get())
    }

    @Test fun consent() {
        val map = EnumMap<zzjk, ConsentSource>(zzjk::class.java).apply { put(zzjk.AD_USER_DATA, ConsentSource.TCF) }
        val d = DelegatingListener(map)
        assertEquals("10040", d.toString())
        // Code 30 for AD_USER_DATA leaves its recorded TCF source in place.
        d.setConsentResult(zzjk.AD_USER_DATA, 30)
        assertEquals(ConsentSource.TCF, map[zzjk.AD_USER_DATA])
        // The test fixes the character each AD_STORAGE code puts in the second position of
        // toString; a code outside the table, such as 7, gives 0.
        val codes = mapOf(-30 to '4', -20 to '3', -10 to '1', 0 to '3', 30 to '2', 7 to '0')
        for ((code, c) in codes) { d.setConsentResult(zzjk.AD_STORAGE, code); assertEquals(c, d.toString()[1]) }
        assertEquals("10000", DelegatingListener(24).toString())
    }

    @Test fun pageStack() {
        val handler = Handler(Looper.getMainLooper())
        val pages = List(3) { Page() }
        val entries = pages.map { PageEntry(it) }
        val d = DelegatingListener(PageStack(handler, entries.toMutableList()), 0)
        var other = false
        // An unrelated runnable on the same handler shows whether hovering clears other queued
        // work.
        handler.postDelayed({ other = true }, 10)
        // Hovering posts a message whose object is the page, and nothing changes before 200 ms.
        d.onItemHoverEnter(pages[0], null)
        assertTrue(handler.hasMessages(0, pages[0]))
        looper.idleFor(199, TimeUnit.MILLISECONDS)
        assertEquals(entries, (d.target as PageStack).pages)
        looper.idleFor(1, TimeUnit.MILLISECONDS)
        // At 200 ms the runnable due at 10 ms has still not run, so the hover dropped it, and the
        // entry after the hovered first page is gone.
        assertFalse(other)
        assertEquals(listOf(entries[0], entries[2]), (d.target as PageStack).pages)
        // Hovering the last page posts a message, but removes nothing when it fires.
        d.onItemHoverEnter(pages[2], null)
        assertTrue(handler.hasMessages(0, pages[2]))
        looper.idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(2, (d.target as PageStack).pages.size)
        // A page no longer in the stack posts nothing, and an exit before 200 ms withdraws the
        // pending message, so the stack keeps two entries.
        d.onItemHoverEnter(pages[1], null)
        assertFalse(handler.hasMessages(0, pages[1]))
        d.onItemHoverEnter(pages[0], null)
        d.onItemHoverExit(pages[0], null)
        assertFalse(handler.hasMessages(0, pages[0]))
        looper.idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(2, (d.target as PageStack).pages.size)
    }

    @Test fun webMessages() {
        val got = ArrayList<CompatMessage>()
        // The reply proxy answers getOrCreatePeer by running the Callable it is given, and the
        // listener checks that the wrapper it receives has this proxy as its boundary.
        val reply = h("getOrCreatePeer" to { a: Array<Any?> -> (a[0] as Callable<*>).call() })
        val d = DelegatingListener(MessageListener { _, msg, _, _, proxy -> got += msg; assertSame(reply, of(proxy.boundary)) }, 0)
        val port = h()
        val bytes = byteArrayOf(1, 2)
        // Each call delivers a message proxy with one port, legacy data "plain" and a payload of
        // the given type.
        fun post(type: Int) = d.onPostMessage(null, h("getPorts" to arrayOf(port), "getData" to "plain", "getMessagePayload" to
            h("getType" to type, "getAsString" to "str", "getAsArrayBuffer" to bytes)), null, true, reply)
        // Before WEB_MESSAGE_ARRAY_BUFFER is supported, the legacy getData text is delivered.
        // After that, type 0 delivers getAsString, type 1 delivers a null string with the bytes as
        // the array buffer, and type 2 delivers nothing, which leaves three messages.
        post(0)
        WebFeatures.providerFeatures = setOf("WEB_MESSAGE_ARRAY_BUFFER")
        post(0); post(1); post(2)
        assertEquals(listOf("plain", "str", null), got.map { it.data })
        assertSame(bytes, got[2].arrayBuffer)
        // Ports come back wrapped, and each wrapper's delegate is the original port proxy.
        assertSame(port, of(got[1].ports.single()!!.delegate))
        val view = h(); val statics = h(); val conv = h()
        val f = DelegatingListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface::class.java),
            h("getSupportedFeatures" to arrayOf("X"), "createWebView" to view, "getStatics" to statics, "getWebkitToCompatConverter" to conv)), 0)
        assertEquals(listOf("X"), f.getWebViewFeatures().toList())
        assertSame(view, of(f.createWebView(WebView(ctx))))
        assertSame(statics, of(f.getStatics()))
        assertSame(conv, of(f.getWebkitToCompatConverter()))
        // getSupportedFeatures answers a fixed pair of names rather than the provider's X.
        assertEquals(listOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), f.getSupportedFeatures().toList())
    }

    @Test fun profileInstaller() {
        val receiver = ProfileInstallReceiver()
        // The ordered broadcast gives the receiver a result whose code the listener then sets.
        ctx.registerReceiver(receiver, IntentFilter("test.HOLD"), Context.RECEIVER_NOT_EXPORTED)
        ctx.sendOrderedBroadcast(Intent("test.HOLD"), null)
        looper.idle()
        val d = DelegatingListener(receiver, 0)
        val err = RuntimeException("io")
        // Code 1 logs RESULT_INSTALL_SUCCESS at debug, and code 7 with a throwable logs
        // RESULT_IO_EXCEPTION at error with that throwable. Code 9 logs an empty message, and a
        // diagnostic logs its name.
        d.onResultReceived(1, null); assertEquals(1, receiver.resultCode)
        d.onResultReceived(7, err); assertEquals(7, receiver.resultCode)
        d.onResultReceived(9, null)
        d.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION", "", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
        assertEquals(listOf(Log.DEBUG, Log.ERROR, Log.DEBUG, Log.DEBUG), logs.map { it.type })
        assertSame(err, logs[1].throwable)
    }

    @Test fun connectionCallbacks() {
        lateinit var client: a_2
        val suspended = ArrayList<Int>()
        // Suspension causes are collected, and each callback asserts that the client's lock is
        // held by the calling thread; the final check shows the lock was released, and the list
        // ends as [3].
        client = a_2 { suspended += it; assertTrue((client.n as ReentrantLock).isHeldByCurrentThread) }
        val d = DelegatingListener(client, 0)
        d.f(null)
        assertTrue(client.connected && client.l === ConnectionResult.RESULT_SUCCESS)
        val failed = ConnectionResult(4)
        d.l(failed)
        assertTrue(!client.connected && client.l === failed)
        d.f(null); d.j(3)
        assertEquals(listOf(true, true, -1), listOf(client.m, client.connected, client.disconnectCause))
        d.j(5)
        assertEquals(listOf(false, false, 5), listOf(client.m, client.connected, client.disconnectCause))
        assertEquals(listOf(3), suspended)
        assertFalse((client.n as ReentrantLock).isLocked)
    }

    @Test fun perform() {
        val behavior = SwipeDismissBehavior<View>()
        val d = DelegatingListener(behavior, 2)
        val dismissed = mutableListOf<View>()
        behavior.listener = SwipeDismissBehavior.OnDismissListener { dismissed += it }
        // Lays out a 300-pixel-wide view, sets the swipe direction and layout direction, and
        // returns perform's answer with the final left and alpha.
        fun slide(dir: Int, rtl: Boolean): List<Any> {
            val v = View(ctx).apply { layout(0, 0, 300, 50); layoutDirection = if (rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR }
            behavior.swipeDirection = dir
            return listOf(d.perform(v, null), v.left, v.alpha)
        }
        // Without FLAG_SUPPORTS_RTL the framework resolves an RTL layout direction to LTR, so the
        // RTL cases would behave like LTR ones.
        ctx.applicationInfo.flags = ctx.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL
        // Directions 0 and 1 are SwipeDismissBehavior's start-to-end and end-to-start, which flip
        // under RTL: end-to-start moves the view to -300 in LTR and to +300 in RTL, while 2 (any)
        // moves it to +300. Every case ends fully transparent and dismissed.
        assertEquals(listOf(-300, 300, -300, 300, 300).map { listOf(true, it, 0f) },
            listOf(slide(1, false), slide(0, false), slide(0, true), slide(1, true), slide(2, false)))
        assertEquals(5, dismissed.size)
        val still = View(ctx).apply { layout(0, 0, 300, 50) }
        // When canSwipeDismissView refuses, perform answers false, and the view keeps its place
        // and full alpha.
        assertFalse(DelegatingListener(object : SwipeDismissBehavior<View>() { override fun canSwipeDismissView(view: View) = false }, 2).perform(still, null))
        assertEquals(listOf(0, 1f), listOf(still.left, still.alpha))
        val owner = b_2(ctx)
        val pager = b_2(ctx).apply { currentItem = 3 }
        // With selector 5 over a PagerHolder, the owner's current item becomes the pager's item
        // plus one, so 3 becomes 4.
        val p = DelegatingListener(PagerHolder(owner), 5)
        assertTrue(p.perform(pager, null)); assertEquals(4, owner.currentItem)
        // With the owner's s set to false, the call still answers true, but leaves the owner at 4.
        owner.s = false; pager.currentItem = 7
        assertTrue(p.perform(pager, null)); assertEquals(4, owner.currentItem)
    }

    @Test fun otherCallers() {
        var rewards = 0
        DelegatingListener(RewardHandler { rewards++ }, 0).onUserEarnedReward(object : RewardItem {})
        assertEquals(1, rewards)
        val cache = AdCache(); val slot = AdSlot("s1"); val a1 = LoadedAd(); val a2 = LoadedAd()
        // Loaded ads are stored under their slot id, so a second load for s1 replaces a1 with a2.
        DelegatingListener(AdLoadRequest(cache, slot, a1), 0).onAdLoaded()
        DelegatingListener(AdLoadRequest(cache, AdSlot("s1"), a2), 0).onAdLoaded()
        assertEquals(mapOf("s1" to a2), cache.loadedAds)
        val m = zzic(); val err = RuntimeException(); val body = byteArrayOf(5)
        // The status, throwable and body of an error land on the target as lastResponse.
        DelegatingListener(m, 0).onError("x", 503, err, body, null)
        assertEquals(Triple(503, err, body), m.lastResponse)
        // Every factory in the built component shares one contextFactory over the given context;
        // building from null throws IllegalStateException.
        val c = DelegatingListener(ctx, 0).buildComponent()
        assertSame(ctx, c.contextFactory.source)
        assertSame(c.contextFactory, (c.backendProvider.factory as RegistryFactory).first)
        assertSame(c.contextFactory, ((c.backendProvider.factory as RegistryFactory).second as ContextFactory).source)
        assertSame(c.contextFactory, c.storeFactory.source)
        assertThrows(IllegalStateException::class.java) { DelegatingListener(null, 0).buildComponent() }
        // A thread factory gets a pool with no core threads, an unbounded maximum, a 60 s
        // keep-alive and a SynchronousQueue, the same settings as Executors.newCachedThreadPool.
        val tf = ht2("w")
        val pool = DelegatingListener(tf).target as ThreadPoolExecutor
        assertEquals(listOf(0, Int.MAX_VALUE, 60L), listOf(pool.corePoolSize, pool.maximumPoolSize, pool.getKeepAliveTime(TimeUnit.SECONDS)))
        assertTrue(pool.queue is SynchronousQueue && pool.threadFactory === tf)
        // A Bundle and an action give a dialog address whose path ends in the action and whose
        // query holds the Bundle's entries. A null Bundle gives no query, and share uses a
        // different host with a versioned path.
        val b = Bundle().apply { putString("k", "v") }
        assertEquals("https://fb.gg/dialog/context_choose?k=v", DelegatingListener(b, "context_choose").target.toString())
        assertEquals("https://fb.gg/dialog/join_tournament", DelegatingListener(null, "join_tournament").target.toString())
        assertEquals("https://m.facebook.com/v21.0/dialog/share", DelegatingListener(null, "share").target.toString())
    }
}
