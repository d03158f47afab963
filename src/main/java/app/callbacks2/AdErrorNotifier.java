/*
 * Sends a LevelPlay ad error back to a waiting script callback, packaged as a Runnable so the
 * caller chooses where it runs. The id picks one of three callback fields on the shared
 * LevelPlayManager. The error message goes in as the second argument with a null result, and that
 * field is then set to null.
 */
package app.callbacks2;

import com.unity3d.mediation.LevelPlayAdError;

public final class AdErrorNotifier implements Runnable {
    /**
     * 0 selects the interstitial load callback, 1 the interstitial show callback, and any other
     * value the rewarded show callback.
     */
    public final int id;
    public final LevelPlayManager manager;
    public final LevelPlayAdError adError;

    public AdErrorNotifier(LevelPlayManager levelPlayManager, LevelPlayAdError levelPlayAdError, int id) {
        this.id = id;
        this.manager = levelPlayManager;
        this.adError = levelPlayAdError;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback loadCallback = levelPlayManager.interstitialLoadCallback;
                if (loadCallback != null) {
                    loadCallback.invoke(null, this.adError.getErrorMessage());
                }
                // The field is cleared even when it was already null, so a repeat event for the
                // same request finds nothing to call.
                levelPlayManager.interstitialLoadCallback = null;
                return;
            }
            case 1: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback displayCallback = levelPlayManager.interstitialShowCallback;
                if (displayCallback != null) {
                    displayCallback.invoke(null, this.adError.getErrorMessage());
                }
                levelPlayManager.interstitialShowCallback = null;
                return;
            }
            default: {
                LevelPlayManager levelPlayManager = this.manager;
                JsCallback rewardCallback = levelPlayManager.rewardedShowCallback;
                if (rewardCallback != null) {
                    rewardCallback.invoke(null, this.adError.getErrorMessage());
                }
                levelPlayManager.rewardedShowCallback = null;
                return;
            }
        }
    }
}
