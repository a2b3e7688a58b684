/*
 * Holds up to five objects and a kind, and run() forwards them to one of fourteen actions chosen
 * by kind, casting each field to the type that action needs. Most kinds make a single static call.
 * Kind 12 loads an interstitial ad through NativeAdControlAdvertManager, and the default branch
 * loads a rewarded one, each then invoking a callback. The five field names are generic slots, so
 * a caller must store values in the order the matching case casts them.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.work.WorkRequest;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;

import com.applovin.impl.W2_2;
import com.applovin.impl.ie;
import com.applovin.impl.la;
import com.applovin.impl.ma;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.y4_2;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;
import com.inmobi.media.N1_2;
import com.inmobi.media.S1;
import com.inmobi.media.T1;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;

import adfactory.AdCreator;

import ads.applovin.AppLovinInitializer;

import io.appmetrica.analytics.AdType;

import adcontrol.CompletionSignal;

import adcontrol.NativeAdControlAdvertManager;

import adcontrol.ResultCallback;

import lazy.LazyValue;

import org.json.JSONObject;

import functions.Callback;

import functions.ClickHandler;

import reference.FactoryMethodReference;

public final class MultiCallTask implements Runnable {
    public final Object argument;
    public final Object helper;
    public final Object payload;
    public final Object callback;
    public final Object target;
    // Selects which of the bundled calls run() performs.
    public final int kind;

    /**
     * Fixes kind 6 and stores the handler in helper and the request in payload, so case 6 reads
     * payload before helper to restore the parameter order.
     */
    public MultiCallTask(PersonalizeApiClient client, String baseUrl, PersonalizeRequest request, Handler handler, PersonalizeApiClient.OnCompleteListener listener) {
        this.kind = 6;
        this.target = client;
        this.argument = baseUrl;
        this.payload = request;
        this.helper = handler;
        this.callback = listener;
    }

    /**
     * The caller must pick a kind that matches the argument types, since a mismatch only shows up
     * when run() casts, as a ClassCastException.
     */
    public MultiCallTask(Object target, Object argument, Object helper, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.helper = helper;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                DefaultAudioSink.a((AudioTrack) this.target, (AudioSink.Listener) this.argument, (Handler) this.helper, (AudioSink.AudioTrackConfig) this.payload, (ConditionVariable) this.callback);
                return;
            case 2:
                // A ClickHandler is read from payload here, so a caller using kind 2 must store it
                // in the fourth constructor slot.
                WorkerUpdater.a((WorkManagerImpl) this.target, (String) this.argument, (OperationImpl) this.helper, (ClickHandler) this.payload, (WorkRequest) this.callback);
                return;
            case 3:
                ma.a((ma) this.target, (String) this.argument, (la) this.helper, this.payload, (JSONObject) this.callback);
                return;
            case 4:
                MediationServiceImpl.f((MediationServiceImpl) this.target, (ie) this.argument, (com.applovin.impl.mediation.g_2) this.helper, (Activity) this.payload, (com.applovin.impl.mediation.ads.a_2.a_3) this.callback);
                return;
            case 5:
                y4_2.i((y4_2) this.target, (View) this.argument, (FrameLayout) this.helper, (ViewTreeObserver) this.payload, (W2_2) this.callback);
                return;
            case 6:
                PersonalizeApiClient.b((PersonalizeApiClient) this.target, (String) this.argument, (PersonalizeRequest) this.payload, (Handler) this.helper, (PersonalizeApiClient.OnCompleteListener) this.callback);
                return;
            case 7:
                com.vungle.ads.s_2.a((com.vungle.ads.internal.protos.g_2) this.target, (String) this.argument, (String) this.helper, (String) this.payload, (String) this.callback);
                return;
            case 8:
                com.vungle.ads.internal.i0_2.c((Context) this.target, (String) this.argument, (com.vungle.ads.internal.i0_2) this.helper, (com.vungle.ads.a0) this.payload, (LazyValue) this.callback);
                return;
            case 9:
                // Cases 9, 10 and 11 call the same overloaded method; casting payload to
                // ShowError, CacheError or ClickError picks which overload runs.
                com.chartboost.sdk.impl.d.a((Ad) this.target, (AdCallback) this.argument, (String) this.helper, (ShowError) this.payload, (com.chartboost.sdk.impl.d) this.callback);
                return;
            case 10:
                com.chartboost.sdk.impl.d.a((Ad) this.target, (AdCallback) this.argument, (String) this.helper, (CacheError) this.payload, (com.chartboost.sdk.impl.d) this.callback);
                return;
            case 11:
                com.chartboost.sdk.impl.d.a((Ad) this.target, (AdCallback) this.argument, (String) this.helper, (ClickError) this.payload, (com.chartboost.sdk.impl.d) this.callback);
                return;
            case 12: {
                AdType interstitialAdType = AdType.INTERSTITIAL;
                // The reference names createInterstitialAd on the AdCreator in payload, and its
                // descriptor takes a String and returns an interstitial ad, so loadAd gets a
                // factory rather than a built ad.
                FactoryMethodReference createInterstitialAdFactory = new FactoryMethodReference(1, (AdCreator) this.payload, AdCreator.class, "createInterstitialAd", "createInterstitialAd(Ljava/lang/String;)Lru/yandex/games/features/ads/AdFactory$InterstitialAd;", 0, 2);
                ((NativeAdControlAdvertManager) this.target).loadAd((AppLovinInitializer) this.argument, interstitialAdType, (String) this.helper, createInterstitialAdFactory);
                // The callback is invoked with the shared CompletionSignal instance as soon as
                // loadAd returns, whatever loadAd did.
                CompletionSignal unit = CompletionSignal.INSTANCE;
                ((Callback) this.callback).invoke(unit);
                return;
            }
            // This branch also takes kind 13 and any other unlisted value, so all of them load a
            // rewarded ad and expect a ResultCallback, not the Callback used by case 12.
            default: {
                AdType rewardedAdType = AdType.REWARDED;
                FactoryMethodReference rewardedAdFactory = new FactoryMethodReference(1, (AdCreator) this.payload, AdCreator.class, "createRewardedAd", "createRewardedAd(Ljava/lang/String;)Lru/yandex/games/features/ads/AdFactory$RewardedAd;", 0, 3);
                ((NativeAdControlAdvertManager) this.target).loadAd((AppLovinInitializer) this.argument, rewardedAdType, (String) this.helper, rewardedAdFactory);
                CompletionSignal unit = CompletionSignal.INSTANCE;
                ((ResultCallback) this.callback).invoke(unit);
                return;
            }
            // Case 0 comes after default in the text, but switch matching does not depend on
            // order, so kind 0 still reaches this branch.
            case 0:
                S1.a((S1) this.target, (N1_2) this.argument, (Handler) this.helper, (T1) this.payload, (WebView) this.callback);
                return;
        }
    }
}
