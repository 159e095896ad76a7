/*
 * Starts the libGDX game on Android and serves its IGoogleServices calls: analytics events, a
 * rewarded video ad, and the Play Games leaderboard and achievements. onCreate passes this
 * activity to MyGdxGame, then sets up analytics, Play Games and the ad in that order. Each setup
 * catches its own exceptions, so one failing service does not stop the others. Ad state is held in
 * fields shared by the calls from the game and the ad listener callbacks. A finished video reaches
 * the game through onRewarded.
 */
package com.renvatra.dinoTREX;

import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.renvatra.DinoLibGDX.IGoogleServices;
import com.renvatra.DinoLibGDX.MyGdxGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Точка входи в андроид
 */

public class AndroidLauncher extends AndroidApplication implements IGoogleServices, RewardedVideoAdListener {
    private static final String AD_VIDEO_UNIT_ID = "YOUR_AD_VIDEO_UNIT_ID";
    private static final String AD_IS_UNIT_ID = "YOUR_AD_IS_UNIT_ID";
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * isReadyVideoAdBool becomes true only in onRewardedVideoAdLoaded and is cleared by the UI
     * task that showAd posts.
     */
    private boolean isReadyVideoAdBool = false, isReadyIsAdBool = false;

    /**
     * These fields are static, so sendError and setAnaliticAction use the same tracker. If
     * createAnalytics failed, tracker stays null and their sends throw, which their catch blocks
     * absorb.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public static GoogleApiClient gac;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * This is the reload budget. loadVideoAd spends one unit per request, and
     * onRewardedVideoAdFailedToLoad calls loadVideoAd again, so at start up to 50 requests in a
     * row are sent. Once it reaches 0, no request goes out until a load succeeds.
     */
    private int countTryDownAD = 50;
    private boolean alreadyClick = false;
    MyGdxGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        game = new MyGdxGame(this);
        // The services are created after the game is initialised, so early calls from the game can
        // find gac, tracker or the ad still null; the null checks and catch blocks below handle
        // that.
        initialize(game, config);
        createAnalytics();
        createGPG();
        createAd();
    }


    @Override
    public void createAnalytics() {
        try{
            /**аналитика обьект*/
            analytics = GoogleAnalytics.getInstance(this);
            // Hits are batched locally and dispatched every 1800 seconds rather than one by one.
            analytics.setLocalDispatchPeriod(1800);
            /**трекер аналитики*/
            tracker = analytics.newTracker("YOUR_TRACKING_ID"); // ваш идентификатор отслеживания (в формате UA-XXXX-Y)
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
            tracker.send(new HitBuilders.EventBuilder()
                    .setAction("start application")
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a client with only the Games API. connect() is asynchronous, so isSignedInGPG stays
     * false until the connection completes, and a sendScore call before then is skipped.
     */
    public void createGPG() {
        try {
            /**класс google play*/
            gac = new GoogleApiClient.Builder(this)
                    .addApi(Games.API)
                    .build();
            gac.connect();
            Log.d("gac connect", gac.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void createAd() {
        try {
            // From here on, this activity's listener methods receive every load and show event of
            // the video ad. loadVideoAd then requests the first video.
            MobileAds.initialize(this, APP_ID);
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadVideoAd();
        } catch (Exception e){
            sendError(e);
        }
    }

    @Override
    public void loadVideoAd() {
        try {
            // With an ad object and budget left, one request is sent and one unit is spent. With
            // no ad object, createAd rebuilds it and loads again. With the budget at 0, nothing
            // happens, which ends the retry loop.
            if (mRewardedVideoAd != null && countTryDownAD > 0) {
                countTryDownAD--;
                mRewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_UNIT_ID", new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build());
            } else if (mRewardedVideoAd == null){
                createAd();
            }

        } catch (Exception e){
            sendError(e);
        }
    }



    /**bool возвращает правду если реклама готова к показу*/
    @Override
    public boolean isReadyAd() {
        // Returns true if either flag is set, although showAd checks only the video flag.
        return isReadyVideoAdBool || isReadyIsAdBool;
    }

    /**показать видео*/
    @Override
    public void showAd() {
        try {
            if (!alreadyClick) {
                alreadyClick = true;
                Log.d("Ads", "show ad");
                // With no video ready, alreadyClick stays true and further calls do nothing until
                // an ad callback, the next load included, resets it.
                if (isReadyVideoAdBool) {
                    // The ad is shown on the Android UI thread. Every branch clears the ready
                    // flag, so isReadyAd stays false until onRewardedVideoAdLoaded fires again. An
                    // ad that is not loaded triggers a reload, and a missing ad object triggers a
                    // full createAd.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRewardedVideoAd != null) {
                                if (mRewardedVideoAd.isLoaded()) {
                                    try {
                                        mRewardedVideoAd.show();
                                    } catch (Throwable e) {
                                        sendError(e);
                                    }
                                    isReadyVideoAdBool = false;

                                } else {
                                    isReadyVideoAdBool = false;
                                    loadVideoAd();
                                }
                            } else {
                                isReadyVideoAdBool = false;
                                createAd();
                            }
                        }
                    });
                }
            }
        } catch (Exception e){
            sendError(e);
        }
    }

    /**реклама проиграна, выдаем приз*/
    @Override
    public void successful() {
        // Only onRewarded calls this, so the game continues only after the SDK reports a reward,
        // not when a video is merely closed.
        game.continueGameAfterAd();
    }


    /**отсылаем действие юзера в аналитику*/
    @Override
    public void setAnaliticAction(String category, String action) {
        try{
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**ошибки которые мы ловим в try*/
    @Override
    public void sendError(Throwable e) {
        // The stack trace is printed first so the error is visible even when tracker is null. If
        // sending fails, createAnalytics rebuilds the tracker for later errors, but this error is
        // not resent.
        e.printStackTrace();
        try{
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Error")
                    .setAction(e.getMessage())
                    .build());

        }catch (Exception ex){
            ex.printStackTrace();
            createAnalytics();
        }
    }

    @Override
    public void sendScore(long score) {
        Log.d("isSignedInGPG", "" + isSignedInGPG());
        // The if guards the whole try block, so while not connected, neither the score nor any
        // achievement is sent. Thresholds are strict: a score of 600 unlocks the first two
        // achievements, while exactly 500 unlocks only the first. The sixth achievement is
        // incremented by one on every submission.
        if (isSignedInGPG())
        try {
            Log.d("send score", "" + score);
            Games.Leaderboards.submitScore(gac, "YOUR_LEADERBOARD_ID", score);
            if (score>200)Games.Achievements.unlock(gac, "YOUR_ACHIEVEMENT_ID_1");
            if (score>500)Games.Achievements.unlock(gac, "YOUR_ACHIEVEMENT_ID_2");
            if (score>1000)Games.Achievements.unlock(gac, "YOUR_ACHIEVEMENT_ID_3");
            if (score>5000)Games.Achievements.unlock(gac, "YOUR_ACHIEVEMENT_ID_4");
            if (score>10000)Games.Achievements.unlock(gac, "YOUR_ACHIEVEMENT_ID_5");
            Games.Achievements.increment(gac, "YOUR_ACHIEVEMENT_ID_6", 1);


        } catch (Exception e){
            sendError(e);
        }
    }

    @Override
    public boolean isSignedInGPG() {
        return  (gac != null && gac.isConnected());
    }

    @Override
    public void connectGPG() {
        try {
            // Reconnects the existing client, or builds a new one if createGPG failed or onDestroy
            // cleared gac.
            if (gac != null) gac.connect();
            else createGPG();
        } catch (Throwable e){sendError(e);}
    }

    @Override
    public void openLeaderBoard() {
        try {
            // When not connected, this starts a connection instead of opening the board, so the
            // board opens only on a later call once connected.
            if (isSignedInGPG())
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gac, "YOUR_LEADERBOARD_ID"), 1001);
            else connectGPG();
        } catch (Exception e){sendError(e);}
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Grants the continue and frees showAd for the next video. The next load starts in
        // onRewardedVideoAdClosed.
        setAnaliticAction("ADs", "onRewarded");
        successful();
        alreadyClick = false;
    }



    @Override
    public void onRewardedVideoAdLeftApplication() {
        setAnaliticAction("ADs", "onRewardedVideoAdLeftApplication");
        alreadyClick = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        setAnaliticAction("ADs", "onRewardedVideoAdClosed");
        // Closing starts loading the next video, which spends one unit of the reload budget.
        loadVideoAd();
        alreadyClick = false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        setAnaliticAction("ADs", "onRewardedVideoAdFailedToLoad");
        // Retries at once; countTryDownAD is what ends this loop when loads keep failing.
        loadVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        setAnaliticAction("ADs", "onRewardedVideoAdLoaded");
        isReadyVideoAdBool = true;
        // Refills the budget to 10 rather than 50, so reloads after a successful load get fewer
        // attempts than the first ones did.
        countTryDownAD = 10;
        alreadyClick = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        setAnaliticAction("ADs", "onRewardedVideoAdOpened");
        alreadyClick = false;

    }

    @Override
    public void onRewardedVideoStarted() {
        setAnaliticAction("ADs", "onRewardedVideoStarted");

    }

    @Override
    protected void onDestroy() {
        // Releases the ad and the Play Games client, which hold this activity.
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(this);
        // gac is static, so clearing it keeps a later activity from using the client tied to this
        // one; connectGPG would then build a new client.
        if (gac != null) gac.disconnect();
        gac = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
