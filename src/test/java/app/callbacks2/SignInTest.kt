/*
 * Robolectric tests for Google and Facebook sign-in through the bridge, and for how
 * LambdaDispatcher turns an activity result into a sign-in callback. Google tests post
 * loginWithGoogle, check the started sign-in intent and feed a result back through the activity.
 * Facebook tests either answer at once from a current token and profile, or drive LoginManager's
 * last login to success, cancel or failure and then read the answer after idling. reset clears the
 * class-level account, token and profile both before the activity is built and after each test.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import app.callbacks.LambdaDispatcher
import com.belriro.adimpara.MainActivity
import com.belriro.adimpara.R
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Cleared before building, because a token left over from another test would make
        // loginWithFacebook answer at once.
        reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun reset() {
        GoogleSignIn.lastAccount = null
        AccessToken.setCurrentAccessToken(null)
        Profile.setCurrentProfile(null)
    }

    private fun post(action: String): String? {
        val webView = shadowOf(activity.webView)
        (webView.getJavascriptInterface("WebBridge") as WebBridge).postMessage(action, "{}", "1")
        shadowOf(Looper.getMainLooper()).idle()
        return webView.lastEvaluatedJavascript
    }

    /**
     * Only idles, for answers that arrive after the post's own idle, such as results fed back
     * later.
     */
    private fun answer(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity.webView).lastEvaluatedJavascript
    }

    private fun googleSignIn(resultCode: Int, data: Intent?): String? {
        post("loginWithGoogle")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.action)
        // The sign-in intent carries the default_web_client_id string as serverClientId.
        assertEquals(activity.getString(R.string.default_web_client_id), started.intent.getStringExtra("serverClientId"))
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        return answer()
    }

    @Test
    fun googleSignInAnswersIdTokenOfReturnedAccount() {
        val account = GoogleSignInAccount("42", "id-tok", "Ada", "Yilmaz")
        // Only the account's id token reaches the page, in single quotes.
        assertEquals("bridgeCallback(\"1\", 'id-tok', null)", googleSignIn(Activity.RESULT_OK, account.resultIntent()))
    }

    @Test
    fun googleSignInCancelledAnswersApiExceptionMessage() {
        // A cancelled sign-in answers the API exception text, status code first, as the error.
        assertEquals("bridgeCallback(\"1\", null, \"12500: Sign-in failed.\")", googleSignIn(Activity.RESULT_CANCELED, null))
    }

    @Test
    fun lambdaDispatcherSignInKinds() {
        val data = GoogleSignInAccount("42", "id-tok", "Ada", null).resultIntent()
        var account: GoogleSignInAccount? = null
        var error: String? = null
        val signIn: SignInCallback = { a, e -> account = a; error = e }
        // The int argument selects the callback kind. With 13 the raw account is passed, and an OK
        // result whose intent has no account gives a null account with the "12500" error.
        LambdaDispatcher(signIn, 13).invoke(ActivityResult(Activity.RESULT_OK, data))
        assertEquals("id-tok", account!!.idToken)
        assertNull(error)
        LambdaDispatcher(signIn, 13).invoke(ActivityResult(Activity.RESULT_OK, Intent()))
        assertEquals(null to "12500: Sign-in failed.", account to error)

        var json: String? = null
        val signInJson: SignInResultCallback = { j, e -> json = j; error = e }
        // With 17 the account is turned into JSON. The family name, null here, does not appear in
        // the expected string.
        LambdaDispatcher(signInJson, 17).invoke(ActivityResult(Activity.RESULT_OK, data))
        assertEquals("{\"userID\":\"42\",\"givenName\":\"Ada\",\"idToken\":\"id-tok\"}", json)
        // A cancelled result with no data gives a fixed message ending in Hata(0).
        LambdaDispatcher(signInJson, 17).invoke(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(null to "Google ile giriş yapılırken bir hata oluştu. Hata(0)", json to error)
    }

    @Test
    fun facebookWithCurrentTokenAnswersProfileAtOnce() {
        AccessToken.setCurrentAccessToken(AccessToken("cur-tok"))
        Profile.setCurrentProfile(Profile("7", "Ayse", "Kaya"))
        assertEquals(
            "bridgeCallback(\"1\", {\"userID\":\"7\",\"firstName\":\"Ayse\",\"lastName\":\"Kaya\",\"tokenString\":\"cur-tok\"}, null)",
            post("loginWithFacebook"),
        )
    }

    @Test
    fun facebookLoginAnswersProfileOnSuccess() {
        // Nothing is evaluated until the login completes.
        assertNull(post("loginWithFacebook"))
        val login = LoginManager.getInstance().lastLogin!!
        // Only the public_profile permission is requested.
        assertEquals(setOf("public_profile"), login.pendingPermissions)
        login.loginSucceeded(AccessToken("tok"), Profile("id", "First", "Last"))
        assertEquals(
            "bridgeCallback(\"1\", {\"userID\":\"id\",\"firstName\":\"First\",\"lastName\":\"Last\",\"tokenString\":\"tok\"}, null)",
            answer(),
        )
    }

    @Test
    fun facebookLoginCancelledOrFailedAnswersError() {
        post("loginWithFacebook")
        LoginManager.getInstance().lastLogin!!.loginCancelled()
        assertEquals("bridgeCallback(\"1\", null, \"Facebook ile giriş iptal edildi.\")", answer())
        post("loginWithFacebook")
        LoginManager.getInstance().lastLogin!!.loginFailed(FacebookException("net down"))
        // A failed login passes the exception's message through as the error.
        assertEquals("bridgeCallback(\"1\", null, \"net down\")", answer())
    }
}
