/*
 * Adapts a single object to many unrelated callback interfaces (WebView support-library factories
 * and message listeners, Facebook login, LevelPlay interstitials, ProfileInstaller results,
 * accessibility commands, menu hover and ad-load listeners) by forwarding each callback to
 * `target`. The constructor fixes `target` and an integer `kind`, and each method casts `target`
 * to the one type it needs, so calling a method that doesn't match the stored object fails at the
 * cast. Only `perform` and `toString` branch on `kind`. Some methods aren't callbacks:
 * checkSession, checkForeground and startSession drive a measurement session; setConsentResult,
 * setEntry and toString keep a consent map; buildComponent wires a transport object graph from a
 * Context.
 */
package app.delegate

import adcache.AdLoadRequest
import adload.AdLoadListener
import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.viewpager2.widget.b_2
import androidx.work.impl.WorkDatabase
import backend.ContextFactory
import backend.RegistryFactory
import cache.CachedProvider
import com.facebook.internal.k0
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzjk
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.material.behavior.SwipeDismissBehavior
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import com.yandex.mobile.ads.impl.ht2
import enums.EnumValues
import app.callbacks2.AdErrorNotifier
import app.callbacks2.AdInfoNotifier
import app.callbacks2.LevelPlayManager
import measurement.ConsentSource
import measurement.MeasurementPrefs
import measurement.ResponseListener
import page.Page
import page.PageEntry
import page.PageStack
import page.PageTask
import rewards.RewardHandler
import scheduler.SchedulerFactory
import shared.PagerHolder
import shared.SharedHolder
import store.StoreFactory
import transport.BaseFactory
import transport.CompositeFactory
import transport.SimpleFactory
import transport.TransportComponent
import upload.UploaderFactory
import upload.WorkInitializerFactory
import webmessage.CompatMessage
import webmessage.MessageListener
import widget.MenuItemHoverListener
import widget.WidgetCallback
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException
import org.json.JSONObject
import app.callbacks2.JsCallback
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginResult

class DelegatingListener : WebMessageListenerBoundaryInterface, AccessibilityViewCommand, zabz, OnUserEarnedRewardListener, ProfileInstaller.DiagnosticsCallback, WidgetCallback, MenuItemHoverListener, LevelPlayInterstitialAdListener, WebViewProviderFactory, ResponseListener, AdLoadListener,
	FacebookCallback<LoginResult> {

	/**
	 * Receiver of every forwarded call; it is never type-checked before a cast, and it stays null
	 * when built through the (kind, unused) constructor.
	 */
	@JvmField
	var target: Any? = null

	/**
	 * Fixed at construction; perform treats 2 as the swipe-dismiss case and any other value as the
	 * pager case, and toString only formats the consent map when it is 24.
	 */
	@JvmField
	val kind: Int

	/**
	 * Wraps the flag in an AtomicBoolean under kind 1.
	 */
	constructor(initial: Boolean) : this(AtomicBoolean(initial), 1)

	/**
	 * Every other constructor delegates here, so `kind` and `target` are both set exactly once per
	 * instance.
	 */
	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	constructor(kind: Int, unused: Boolean) : this(null as Any?, kind)

	/**
	 * The target comes from createTarget, so for example kind 24 starts with an empty consent map
	 * and kind 27 with a counter at zero.
	 */
	constructor(kind: Int) : this(createTarget(kind), kind)

	/**
	 * Core size 0 with a SynchronousQueue means a submitted task is handed straight to an idle
	 * thread or a new one is created from `factory`, with no queueing; idle threads end after 60
	 * seconds.
	 */
	constructor(factory: ht2) : this(
		ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), factory),
		17
	)

	constructor(workDatabase: WorkDatabase) : this(workDatabase, 11)

	/**
	 * The Uri is built eagerly by buildUri, so an unknown enum ordinal throws here, during
	 * construction.
	 */
	constructor(bundle: Bundle?, dialogAction: String?) : this(
		buildUri(bundle, dialogAction),
		4
	)

	/**
	 * Copies `levels` so later setEntry calls don't write into the caller's map; kind 24 is what
	 * makes toString produce the consent string.
	 */
	constructor(levels: EnumMap<zzjk, ConsentSource>) : this(EnumMap(levels), 24)

	/**
	 * Finds `page` in the stack by identity and, 200 ms later, runs a PageTask for the entry after
	 * it. With pages [A, B, C], hovering B schedules C, and hovering C schedules null. A page not
	 * in the stack only clears pending work.
	 */
	override fun onItemHoverEnter(page: Page?, item: MenuItem?) {
		val stack: PageStack = target as PageStack
		// A null token removes every pending callback, so only the task from the latest hover
		// survives.
		stack.handler.removeCallbacksAndMessages(null)
		val entries = stack.pages
		var index: Int = -1
		var i = 0
		val size: Int = entries.size

		// Linear search; setting `i` to `size` on a match ends the loop, so the first matching
		// entry wins.
		while (true) {
			if (i >= size) {
				val entry: PageEntry?
				if (index == -1) return
				entry = if (index + 1 < stack.pages.size) stack.pages[index + 1] else null
				// The task is posted with `page` as its token, so `onItemHoverExit` for that page
				// cancels it.
				stack.handler.postAtTime(
					PageTask(this, entry, item, page, 0),
					page,
					SystemClock.uptimeMillis() + 200L
				)
				return
			}

			// Compares references, not equals, so an equal but distinct Page object is not found.
			if (page !== entries[i].page) {
				i++
			} else {
				index = i
				i = size
			}
		}
	}

	/**
	 * Kind 20: the Facebook login that WebBridge started answers the page's callback with the
	 * profile JSON, or with an error when the login is cancelled or fails.
	 */
	override fun onSuccess(result: LoginResult) {
		// With no current profile the id and name fields are null, and org.json's put removes a
		// key given a null value, so the JSON then holds only tokenString.
		val profile = Profile.getCurrentProfile()
		val profileData = JSONObject()
		profileData.put("userID", profile?.id)
		profileData.put("firstName", profile?.firstName)
		profileData.put("lastName", profile?.lastName)
		profileData.put("tokenString", result.accessToken.token)
		(target as JsCallback)(profileData.toString(), null)
	}

	/**
	 * Result slot is null and the error slot gets a fixed message, so the page sees a cancel as an
	 * error.
	 */
	override fun onCancel() {
		(target as JsCallback)(null, "Facebook ile giriş iptal edildi.")
	}

	/**
	 * `message` may be null, in which case both callback arguments are null.
	 */
	override fun onError(error: FacebookException) {
		(target as JsCallback)(null, error.message)
	}

	/**
	 * Only status, error and response reach the target; the name and headers are dropped.
	 */
	override fun onError(name: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
		(target as zzic).i(status, error, response)
	}

	/**
	 * Reports what the wrapped factory supports, unlike getSupportedFeatures below, which returns
	 * a fixed list for this listener.
	 */
	override fun getWebViewFeatures(): Array<String> {
		return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
	}

	/**
	 * The factory returns a raw InvocationHandler; castToSuppLibClass wraps it in a proxy
	 * implementing the boundary interface.
	 */
	override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)) as WebViewProviderBoundaryInterface
	}

	/**
	 * Logs the compressed-profile diagnostic whatever `code` is.
	 */
	override fun onDiagnosticReceived(code: Int, data: Any?) {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
	}

	/**
	 * Unrecognised codes map to an empty string but are still logged and forwarded.
	 */
	override fun onResultReceived(resultCode: Int, result: Any?) {
		val code: String = when (resultCode) {
			ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
			ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
			ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
			ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
			ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
			ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
			ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
			ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
			else -> ""
		}

		// The three failure codes are logged as errors with `result` as the Throwable; every other
		// code goes to debug.
		if (resultCode != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && resultCode != ProfileInstaller.RESULT_IO_EXCEPTION && resultCode != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
			Log.d("ProfileInstaller", code)
		} else {
			Log.e("ProfileInstaller", code, result as Throwable?)
		}

		(target as ProfileInstallReceiver).setResultCode(resultCode)
	}

	/**
	 * Under the client's lock `n`, records a success result in `l` and then calls a_2.l; the
	 * bundle is ignored. The finally block releases the lock even if that call throws.
	 */
	override fun f(bundle: Bundle?) {
		val gmsClient: a_2 =
			target as a_2
		gmsClient.n.lock()
		try {
			gmsClient.l = ConnectionResult.RESULT_SUCCESS
			a_2.l(gmsClient)
		} finally {
			gmsClient.n.unlock()
		}
	}

	/**
	 * Removes only callbacks posted with this page as token.
	 */
	override fun onItemHoverExit(page: Page?, item: MenuItem?) {
		(target as PageStack).handler.removeCallbacksAndMessages(page)
	}

	override fun getStatics(): StaticsBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
	}

	/**
	 * Fixed list naming only the message-listener and array-buffer features.
	 */
	override fun getSupportedFeatures(): Array<String> {
		return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
	}

	override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()) as WebkitToCompatConverterBoundaryInterface
	}

	/**
	 * Target must be a Context, and a null target throws IllegalStateException. The steps are
	 * ordered so that `contextFactory`, `storeFactory`, `rootProvider` and `backendProvider` are
	 * assigned on the component before later lines read them back; reordering would pass unset
	 * fields into the factories.
	 */
	fun buildComponent(): TransportComponent {
		val context = target as Context? ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")

		val component = TransportComponent()
		component.rootProvider = CachedProvider.of(BaseFactory.instance)
		val contextFactory = ContextFactory(context, 1)
		component.contextFactory = contextFactory
		val wrappedContextFactory = ContextFactory(contextFactory, 0)
		component.backendProvider = CachedProvider.of(RegistryFactory(contextFactory, wrappedContextFactory, 0))
		val sharedContextFactory = component.contextFactory
		component.storeFactory = StoreFactory(sharedContextFactory, 1)
		val storeProvider = CachedProvider.of(StoreFactory(sharedContextFactory, 0))
		// This one provider is passed into several slots of the scheduler, uploader and
		// initializer factories below.
		val cachedStoreProvider = CachedProvider.of(RegistryFactory(component.storeFactory, storeProvider, 1))
		component.storeProvider = cachedStoreProvider
		val simpleFactory = SimpleFactory(1)
		val contextLazy = component.contextFactory
		val compositeFactory = CompositeFactory(contextLazy, cachedStoreProvider, simpleFactory, 1)
		val rootProvider = component.rootProvider
		val backendProvider = component.backendProvider
		val schedulerFactory = SchedulerFactory(rootProvider, backendProvider, compositeFactory, cachedStoreProvider, cachedStoreProvider)

		val uploaderFactory = UploaderFactory(contextLazy, backendProvider, cachedStoreProvider, compositeFactory, rootProvider, cachedStoreProvider, cachedStoreProvider)

		val initializerFactory = WorkInitializerFactory(rootProvider, cachedStoreProvider, compositeFactory, cachedStoreProvider)

		// Assigned last because it needs the scheduler, uploader and initializer factories built
		// above.
		component.runtimeProvider = CachedProvider.of(CompositeFactory(schedulerFactory, uploaderFactory, initializerFactory, 0))

		return component
	}

	/**
	 * Returns false only in the swipe case when the view can't be dismissed; the pager case always
	 * returns true.
	 */
	override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
		when (kind) {
			2 -> {
				val behavior = target as SwipeDismissBehavior<*>
				var dismissed = true
				if (behavior.canSwipeDismissView(view)) {
					val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
					val direction = behavior.swipeDirection
					// Slides the view a full width off screen. Start-to-end in RTL or end-to-start
					// in LTR moves it left; otherwise right. E.g. width 300, LTR, end-to-start:
					// offset -300.
					view.offsetLeftAndRight(if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl) -view.width else view.width)
					// After the offset the view is also made fully transparent; if no listener is
					// set, the dismiss goes unreported.
					view.alpha = 0.0f
					behavior.listener?.onDismiss(view)
				} else {
					dismissed = false
				}
				return dismissed
			}
			else -> {
				// Advances one page from the current item, and only while `owner.s` is true.
				val pager = view as b_2
				val holder = target as PagerHolder
				val nextItem = pager.currentItem + 1
				val owner = holder.owner
				if (owner.s) {
					owner.e(nextItem, true)
				}
				return true
			}
		}
	}

	/**
	 * Same locking pattern as f, but it stores the given status in place of a success result.
	 */
	override fun l(status: ConnectionResult) {
		val gmsClient: a_2 =
			target as a_2
		gmsClient.n.lock()
		try {
			gmsClient.l = status
			a_2.l(gmsClient)
		} finally {
			gmsClient.n.unlock()
		}
	}

	/**
	 * Checks expiry against the current wall time. If it has expired, the session is marked
	 * pending, and it is started at once only when this process reports foreground importance;
	 * otherwise it stays pending until checkSession starts it.
	 */
	fun checkForeground() {
		val session = target as zzoc
		session.i()

		val measurement: zzic = session.b as zzic
		val prefs: MeasurementPrefs = measurement.f
		zzic.k(prefs)

		if (prefs.isSessionExpired(System.currentTimeMillis())) {
			zzic.k(prefs)
			prefs.sessionPending.set(true)

			// getMyMemoryState fills processInfo for the calling process.
			val processInfo = ActivityManager.RunningAppProcessInfo()
			ActivityManager.getMyMemoryState(processInfo)

			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				val logger: zzgu = measurement.g
				zzic.m(logger)
				logger.o.a("Detected application was in foreground")

				startSession(System.currentTimeMillis())
			}
		}
	}

	/**
	 * Runs only when measurement.f() returns true; otherwise nothing changes, and sessionPending
	 * keeps whatever value it had.
	 */
	fun startSession(nowMs: Long) {
		val session = target as zzoc
		session.i()
		val measurement: zzic = session.b as zzic
		if (measurement.f()) {

			val prefs: MeasurementPrefs = measurement.f
			zzic.k(prefs)
			prefs.lastActiveTime.set(nowMs)

			val realtimeNow: Long = SystemClock.elapsedRealtime()
			val logger: zzgu = measurement.g
			zzic.m(logger)
			logger.o.b(realtimeNow, "Session started, time")

			// The id is whole seconds: nowMs 12_345_678 gives 12_345.
			val sessionId: Long = nowMs / 1000L

			val eventLogger: zzlj = measurement.n
			zzic.l(eventLogger)
			eventLogger.t(nowMs, sessionId, "auto", "_sid")

			zzic.k(prefs)
			// The id is saved and pending cleared only after the "_sid" value has been passed to
			// eventLogger.t.
			prefs.sessionId.set(sessionId)
			prefs.sessionPending.set(false)
			val sessionStart = Bundle()
			sessionStart.putLong("_sid", sessionId)
			zzic.l(eventLogger)
			eventLogger.q(nowMs, sessionStart, "auto", "_s")

			val storedReferrer = prefs.referrer.get()
			// isEmpty treats both null and "" as absent, so the "_ssr" event is sent only with a
			// real stored referrer.
			if (!TextUtils.isEmpty(storedReferrer)) {
				val referrerEvent = Bundle()
				referrerEvent.putString("_ffr", storedReferrer)
				zzic.l(eventLogger)
				eventLogger.q(nowMs, referrerEvent, "auto", "_ssr")
			}
		}
	}

	/**
	 * Alternates on flag `m`: a call with `m` true clears it and calls a_2.k, while a call with
	 * `m` false sets it and reports the suspension to `e`.
	 */
	override fun j(cause: Int) {
		val gmsClient: a_2 = target as a_2
		gmsClient.n.lock()
		try {
			if (gmsClient.m) {
				gmsClient.m = false
				a_2.k(gmsClient, cause)
			} else {
				gmsClient.m = true
				gmsClient.e.onConnectionSuspended(cause)
			}
		} finally {
			gmsClient.n.unlock()
		}
	}

	/**
	 * Calls i and m on the session, marks it pending and calls r().n() when expired, then always
	 * records nowMs as the last active time. A pending flag, whether just set or left from
	 * checkForeground, triggers startSession.
	 */
	fun checkSession(nowMs: Long) {
		val session = target as zzoc
		session.i()
		session.m()

		val measurement: zzic = session.b as zzic
		val prefs: MeasurementPrefs = measurement.f
		zzic.k(prefs)

		if (prefs.isSessionExpired(nowMs)) {
			zzic.k(prefs)
			prefs.sessionPending.set(true)
			measurement.r().n()
		}

		zzic.k(prefs)
		prefs.lastActiveTime.set(nowMs)

		if (prefs.sessionPending.get()) {
			startSession(nowMs)
		}
	}

	/**
	 * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any other code,
	 * such as 10, stores UNSET.
	 */
	fun setConsentResult(targetStorage: zzjk, resultCode: Int) {
		val source: ConsentSource = when {
			resultCode == -30 -> ConsentSource.TCF
			resultCode == -20 -> ConsentSource.API
			resultCode == -10 -> ConsentSource.MANIFEST
			resultCode == 0 -> ConsentSource.API
			resultCode == 30 -> ConsentSource.INITIALIZATION
			else -> ConsentSource.UNSET
		}
		setEntry(targetStorage, source)
	}

	/**
	 * Target must be the kind-24 EnumMap; put replaces any earlier source for the same key.
	 */
	fun setEntry(key: zzjk, value: ConsentSource) {
		(target as EnumMap<zzjk, ConsentSource>).put(key, value)
	}

	/**
	 * The notification is posted to the UI thread, while loadAd runs on the calling thread right
	 * away to prepare the next interstitial.
	 */
	override fun onAdClosed(levelPlayAdInfo: LevelPlayAdInfo) {
		(target as LevelPlayManager).also { manager ->
			manager.activity.runOnUiThread(
				AdInfoNotifier(
					manager,
					levelPlayAdInfo,
					1
				)
			)

			manager.interstitialAd.loadAd()
		}
	}

	override fun onAdDisplayFailed(levelPlayAdError: LevelPlayAdError, levelPlayAdInfo: LevelPlayAdInfo) {
		(target as LevelPlayManager).also { manager ->
			manager.activity.runOnUiThread(AdErrorNotifier(manager, levelPlayAdError, 1))
			manager.interstitialAd.loadAd()
		}
	}

	override fun onAdDisplayed(levelPlayAdInfo: LevelPlayAdInfo) {
	}

	override fun onAdInfoChanged(levelPlayAdInfo: LevelPlayAdInfo) {
	}

	/**
	 * A load failure notifies the manager and immediately requests another load.
	 */
	override fun onAdLoadFailed(levelPlayAdError: LevelPlayAdError) {
		(target as LevelPlayManager).also { manager ->
			manager.activity.runOnUiThread(AdErrorNotifier(manager, levelPlayAdError, 0))

			manager.interstitialAd.loadAd()
		}
	}

	/**
	 * Only notifies; no reload here, since the ad is now ready.
	 */
	override fun onAdLoaded(levelPlayAdInfo: LevelPlayAdInfo) {
		(target as LevelPlayManager).also { manager ->
			manager.activity.runOnUiThread(AdInfoNotifier(manager, levelPlayAdInfo, 0))
		}
	}

	/**
	 * Rewraps the raw message and its ports as compat objects before handing them to the
	 * MessageListener target.
	 */
	@Throws(JSONException::class)
	override fun onPostMessage(webView: WebView?, message: InvocationHandler, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxyHandler: InvocationHandler) {
		val messageBoundaryInterface: WebMessageBoundaryInterface =
			BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface

		// Each port becomes a SharedHolder(24) whose delegate is the port's boundary proxy,
		// keeping the port order.
		val ports: Array<InvocationHandler> = messageBoundaryInterface.getPorts()
		val compatPorts: Array<SharedHolder?> = arrayOfNulls(ports.size)

		for (i in ports.indices) {
			val port = SharedHolder(24)
			port.delegate = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface::class.java, ports[i])
			compatPorts[i] = port
		}

		// With payload support, type 0 is a string and type 1 an array buffer; any other type
		// yields null and the message is dropped silently. Without payload support, getData
		// supplies the string form.
		val compatMessage: CompatMessage?

		if (WebFeatures.messagePayload.isSupported()) {
			val payload: WebMessagePayloadBoundaryInterface =
				BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface::class.java, messageBoundaryInterface.getMessagePayload()) as WebMessagePayloadBoundaryInterface

			compatMessage = when (payload.getType()) {
				0 -> CompatMessage(payload.getAsString(), compatPorts)
				1 -> CompatMessage(payload.getAsArrayBuffer(), compatPorts)
				else -> null
			}
		} else {
			compatMessage = CompatMessage(messageBoundaryInterface.getData(), compatPorts)
		}

		if (compatMessage == null) {
			return
		}

		val replyProxy: IsomorphicObjectBoundaryInterface =
			BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxyHandler) as JsReplyProxyBoundaryInterface

		// getOrCreatePeer reuses the peer already attached to this reply handler, so messages
		// through the same channel share one ReplyProxy.
		val jsReplyProxy: ReplyProxy =
			replyProxy.getOrCreatePeer(ReplyProxyFactory(replyProxy, 0)) as ReplyProxy

		(target as MessageListener).onPostMessage(webView, compatMessage, sourceOrigin, isMainFrame, jsReplyProxy)
	}

	/**
	 * For kind 24, "1" is followed by one code per zzjk value in declaration order, with missing
	 * keys written as UNSET's code. With two storages where only the first is set, the result is
	 * "1", then its source code, then UNSET's code.
	 */
	override fun toString(): String {
		if (kind != 24) {
			return super.toString()
		}

		val sb = StringBuilder("1")
		for (storage in zzjk.values()) {
			var source: ConsentSource? = (target as EnumMap<zzjk, ConsentSource>)[storage]
			if (source == null) {
				source = ConsentSource.UNSET
			}

			sb.append(source.code)
		}

		return sb.toString()
	}

	override fun onAdClicked(levelPlayAdInfo: LevelPlayAdInfo) {
	}

	/**
	 * The reward item's contents are ignored; the target's listener is told only that a reward was
	 * earned.
	 */
	override fun onUserEarnedReward(item: RewardItem) {
		(target as RewardHandler).listener.onUserEarnedReward()
	}

	/**
	 * Stores the ad under its slot id, replacing any ad already cached for that id.
	 */
	override fun onAdLoaded() {
		val request: AdLoadRequest = target as AdLoadRequest
		request.cache.loadedAds.put(request.slot.id, request.ad)
	}

	companion object {
		/**
		 * A null bundle becomes an empty one.
		 */
		private fun buildUri(bundle: Bundle?, dialogAction: String?): Uri {
			val parameters: Bundle = bundle ?: Bundle()
			val ordinals: IntArray = EnumValues.ordinals(2)
			val gamingActions = ArrayList<String>(ordinals.size)
			for (ordinal in ordinals) {
				// Ordinal 1 maps to "context_choose" and 2 to "join_tournament"; any other ordinal
				// throws NullPointerException.
				val action: String = if (ordinal != 1) {
					if (ordinal != 2) {
						throw NullPointerException()
					}
					"join_tournament"
				} else {
					"context_choose"
				}
				gamingActions.add(action)
			}
			// "join_tournament" yields k0.a("fb.gg", parameters, "/dialog/join_tournament"). Any
			// other action, including null, which is formatted as "null" in the path, takes the
			// second branch.
			return if (gamingActions.contains(dialogAction)) {
				k0.a(String.format("%s", "fb.gg"), parameters, "/dialog/$dialogAction")
			} else {
				k0.a(k0.p(), parameters, com.facebook.t_2.d() + "/dialog/" + dialogAction)
			}
		}

		/**
		 * Kind 18 gets an insertion-ordered set, 24 an empty consent map, 27 a counter at zero,
		 * and every other kind a plain HashSet.
		 */
		private fun createTarget(kind: Int): Any = when (kind) {
			18 -> LinkedHashSet<Any?>()
			24 -> EnumMap<zzjk, ConsentSource>(zzjk::class.java)
			27 -> AtomicInteger(0)
			else -> HashSet<Any?>()
		}

	}
}
