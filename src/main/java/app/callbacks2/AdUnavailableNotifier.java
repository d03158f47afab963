/*
 * Completes the waiting rewarded-ad show callback on the shared LevelPlayManager and then clears
 * it, as a Runnable. All three ids use the same rewardedShowCallback field; only the arguments
 * differ.
 */
package app.callbacks2;

import org.json.JSONObject;

public final class AdUnavailableNotifier implements Runnable {
    public final int id;
    public final LevelPlayManager manager;

    public AdUnavailableNotifier(LevelPlayManager levelPlayManager, int id) {
        this.id = id;
        this.manager = levelPlayManager;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback showCallback = levelPlayManager.rewardedShowCallback;
                if (showCallback != null) {
                    // Id 0 is a failure: a null result and the fixed text onAdUnavailable as the
                    // error.
                    showCallback.invoke(null, "onAdUnavailable");
                }
                levelPlayManager.rewardedShowCallback = null;
                return;
            }
            case 1: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback rewardCallback = levelPlayManager.rewardedShowCallback;
                if (rewardCallback != null) {
                    // JSONObject.quote wraps the user id as a JSON string literal, so a user id of
                    // abc arrives as "abc" with the quotes included.
                    rewardCallback.invoke(JSONObject.quote(levelPlayManager.sessionUserId), null);
                }
                levelPlayManager.rewardedShowCallback = null;
                return;
            }
            // Any id other than 0 and 1 behaves exactly like id 1.
            default: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback showCallback = levelPlayManager.rewardedShowCallback;
                if (showCallback != null) {
                    showCallback.invoke(JSONObject.quote(levelPlayManager.sessionUserId), null);
                }
                levelPlayManager.rewardedShowCallback = null;
                return;
            }
        }
    }
}
