/*
 * Holds interstitial ad state for the whole app in static fields. initialAD replaces the ad object
 * and sets a listener that shows the ad as soon as it loads. loadAds sends a load request only on
 * every third call. The ad field starts null, so initialAD must run before loadAds reaches a
 * request.
 */
package c3.pyramid.bollywoodbubble;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GlobalItem {
    public static InterstitialAd mInterstitialAd ;
    public static int total_click=0;
    public static boolean first_time = true;

    public static void initialAD(Context c){

        mInterstitialAd = new InterstitialAd(c);
        mInterstitialAd.setAdUnitId(c.getResources().getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("","Ad Load");

                displayInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("","Ad fail");
            }
        });
    }
    public static void loadAds(){
        // The counter is shared by all callers. Calls 1 and 2 only increment it; call 3 resets it
        // to 0 and requests an ad.
        total_click = total_click+1;
        if(total_click == 3 ) {
            total_click = 0;
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Shows the ad only if a load has completed; otherwise it does nothing.
     */
    public static void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
