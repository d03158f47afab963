/*
 * Carries a boolean and three untyped arguments to a later run(). run() casts them to listener,
 * ad, error or service types according to kind and forwards them to one static callback. Kinds 0
 * to 7 each have their own branch, and every other kind goes to the default branch. The flag is
 * passed on unchanged in every branch. The l2 calls take it first, and the other calls take it
 * second. A mismatch between kind and argument types surfaces as a ClassCastException only when
 * run() executes, not at construction.
 */
package app.dispatch;

import com.applovin.impl.l2;
import com.inmobi.media.a9_2;

public final class EventDispatchRunnable implements java.lang.Runnable {

    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    /**
     * Fixes kind to 7, so objects built here always reach the event-service branch, with name in
     * second and parameters in third.
     */
    public EventDispatchRunnable(com.applovin.impl.sdk.EventServiceImpl service, java.lang.String name, java.util.Map parameters, boolean flag) { kind = 7; first = service; second = name; third = parameters; this.flag = flag;
    }

    /**
     * The two general constructors differ only in where the boolean sits in the parameter list,
     * and both fill the same fields, so either one can build any kind.
     */
    public EventDispatchRunnable(Object first, boolean flag, Object second, Object third, int kind) { this.kind = kind; this.first = first; this.flag = flag; this.second = second; this.third = third;
    }

    public EventDispatchRunnable(boolean flag, Object first, Object second, Object third, int kind) { this.kind = kind; this.flag = flag; this.first = first; this.second = second; this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.inmobi.media.c9_2 target = (com.inmobi.media.c9_2) first;
                com.inmobi.media.a9_2 timeout = (com.inmobi.media.a9_2) second;
                com.inmobi.media.l9_2 request = (com.inmobi.media.l9_2) third;
                // Unlike the l2 branches below, this call takes the flag second, after the target.
                a9_2.a(target, flag, timeout, request);
                break;
            }
            case 1: {
                com.applovin.mediation.MaxAdListener listener = (com.applovin.mediation.MaxAdListener) first;
                java.lang.String adUnitId = (java.lang.String) second;
                com.applovin.mediation.MaxError error = (com.applovin.mediation.MaxError) third;
                // Branches 1, 4 and 6 all deliver an error: 1 and 4 pair it with an ad unit id
                // string, while 6 pairs it with the ad object.
                l2.i(flag, listener, adUnitId, error);
                break;
            }
            case 2: {
                com.applovin.mediation.nativeAds.MaxNativeAdListener listener = (com.applovin.mediation.nativeAds.MaxNativeAdListener) first;
                com.applovin.mediation.nativeAds.MaxNativeAdView view = (com.applovin.mediation.nativeAds.MaxNativeAdView) second;
                com.applovin.mediation.MaxAd ad = (com.applovin.mediation.MaxAd) third;
                l2.J(flag, listener, view, ad);
                break;
            }
            case 3: {
                com.applovin.mediation.MaxRewardedAdListener listener = (com.applovin.mediation.MaxRewardedAdListener) first;
                com.applovin.mediation.MaxAd ad = (com.applovin.mediation.MaxAd) second;
                com.applovin.mediation.MaxReward reward = (com.applovin.mediation.MaxReward) third;
                // The reward is read from third, so a caller building kind 3 must put the ad in
                // second and the reward in third.
                l2.y(flag, listener, ad, reward);
                break;
            }
            case 4: {
                com.applovin.mediation.nativeAds.MaxNativeAdListener listener = (com.applovin.mediation.nativeAds.MaxNativeAdListener) first;
                java.lang.String adUnitId = (java.lang.String) second;
                com.applovin.mediation.MaxError error = (com.applovin.mediation.MaxError) third;
                l2.m(flag, listener, adUnitId, error);
                break;
            }
            case 5: {
                com.applovin.mediation.MaxAdExpirationListener listener = (com.applovin.mediation.MaxAdExpirationListener) first;
                com.applovin.mediation.MaxAd ad = (com.applovin.mediation.MaxAd) second;
                com.applovin.mediation.MaxAd adInfo = (com.applovin.mediation.MaxAd) third;
                // Both ad arguments come from second and third and are cast to the same ad type.
                l2.v(flag, listener, ad, adInfo);
                break;
            }
            case 6: {
                com.applovin.mediation.MaxAdListener listener = (com.applovin.mediation.MaxAdListener) first;
                com.applovin.mediation.MaxAd ad = (com.applovin.mediation.MaxAd) second;
                com.applovin.mediation.MaxError error = (com.applovin.mediation.MaxError) third;
                l2.l(flag, listener, ad, error);
                break;
            }
            case 7: {
                com.applovin.impl.sdk.EventServiceImpl service = (com.applovin.impl.sdk.EventServiceImpl) first;
                java.lang.String name = (java.lang.String) second;
                java.util.Map parameters = (java.util.Map) third;
                com.applovin.impl.sdk.EventServiceImpl.a(service, name, parameters, flag);
                break;
            }
            default: {
                com.ironsource.sdk.controller.v_2.r_2 target = (com.ironsource.sdk.controller.v_2.r_2) first;
                java.lang.String instanceId = (java.lang.String) second;
                java.lang.String params = (java.lang.String) third;
                // Any kind outside 0 to 7 lands here and expects a target and two strings, with
                // the flag again passed second.
                com.ironsource.sdk.controller.v_2.r_2.c(target, flag, instanceId, params);
                break;
            }
        }
    }
}
