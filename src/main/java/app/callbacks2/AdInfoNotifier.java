/*
 * Reports a successful LevelPlay interstitial event to script code as a Runnable.
 * LevelPlayManager.adInfoToJson turns the ad info into JSON, which goes as the result, with a null
 * error, to the waiting load or show callback; that callback is then cleared.
 */
package app.callbacks2;

import com.unity3d.mediation.LevelPlayAdInfo;

public final class AdInfoNotifier implements Runnable {
    public final int id;
    public final LevelPlayManager manager;
    public final LevelPlayAdInfo info;

    public AdInfoNotifier(LevelPlayManager levelPlayManager, LevelPlayAdInfo levelPlayAdInfo, int id) {
        this.id = id;
        this.manager = levelPlayManager;
        this.info = levelPlayAdInfo;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                // The JSON is stored on the manager before the callback runs, so the load's info
                // stays readable after the callback field is cleared.
                String adInfoJson = LevelPlayManager.adInfoToJson(this.info);
                LevelPlayManager levelPlayManager = this.manager;
                levelPlayManager.interstitialAdInfo = adInfoJson;
                JsCallback loadCallback = levelPlayManager.interstitialLoadCallback;
                if (loadCallback != null) {
                    loadCallback.invoke(adInfoJson, null);
                }
                levelPlayManager.interstitialLoadCallback = null;
                return;
            }
            default: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback displayCallback = levelPlayManager.interstitialShowCallback;
                if (displayCallback != null) {
                    // Any id other than 0 reports a show and leaves interstitialAdInfo untouched.
                    displayCallback.invoke(LevelPlayManager.adInfoToJson(this.info), null);
                }
                levelPlayManager.interstitialShowCallback = null;
                return;
            }
        }
    }
}
