/*
 * Shows the lyrics of one song, picked by the "id" extra of the starting intent, and also runs
 * banner and interstitial ads. onCreate prepares the database through DBHelper and then starts two
 * AsyncTasks. SyncGetData reads the row off the main thread into the static song fields and copies
 * them into the TextViews when it finishes. SyncShowAd builds the ad requests in the background,
 * advances a visit counter kept in preferences, and loads the ads on the main thread. The action
 * bar menu lets the user share a store link to the app.
 */
package com.meldavan.rihannanewalbum.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.rihannanewalbum.R;
import com.meldavan.rihannanewalbum.utils.DBHelper;
import com.meldavan.rihannanewalbum.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class ScrollingActivity extends AppCompatActivity {

    private static final String TAG = ScrollingActivity.class.getSimpleName();
    private Toolbar toolbar;
    private DBHelper mDBLyrics;
    private String mSelectedId;
    private Typeface mCustomFont;
    private TextView sSong, sBy, sLyrics;
    /**
     * getDataFromDatabase writes these on the background thread, and SyncGetData.onPostExecute
     * reads them afterwards. Because they are static, the last loaded song stays in them across
     * instances of this activity.
     */
    public static String lyrics_id, song, by, lyrics;
    private AdView mAdView;
    /**
     * Set to true just before SyncShowAd starts. Both the background step and the main-thread step
     * of that task check it, so nothing is requested or loaded while it is false.
     */
    private boolean mIsAdmobVisible;
    public static AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCustomFont = Typeface.createFromAsset(getAssets(), "fonts/KGLikeASkyscraperBold.ttf");

        // Get the data from the intent
        mSelectedId = getIntent().getStringExtra("id");

        mAdView = (AdView) findViewById(R.id.ad_view);
        sSong = (TextView) findViewById(R.id.song);
        sBy = (TextView) findViewById(R.id.by);
        sLyrics = (TextView) findViewById(R.id.lyrics);

        sSong.setTypeface(mCustomFont);
        sBy.setTypeface(mCustomFont);
        sLyrics.setTypeface(mCustomFont);

        mDBLyrics = new DBHelper(this);

        // The database must be created and opened before SyncGetData starts, because that task
        // queries mDBLyrics. An IOException from either step ends the activity with an Error
        // instead of showing an empty screen.
        try {
            mDBLyrics.createDataBase();
            mDBLyrics.openDataBase();

            new SyncGetData().execute();
            mIsAdmobVisible = true;
            new SyncShowAd(mAdView).execute();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_share:
                // The shared text is a store listing URL ending in this app's package name,
                // offered through a chooser titled "Share to".
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
                break;
            default:
                // Every other item, including the Up arrow enabled in onCreate, goes to the
                // superclass, and its return value is passed back.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public class SyncShowAd extends AsyncTask<Void, Void, Void> {

        AdView ad;
        /**
         * This adRequest field hides the activity's static adRequest, so the banner request built
         * here is kept only on this task.
         */
        AdRequest adRequest, interstitialAdRequest;
        InterstitialAd interstitialAd;
        int interstitialTrigger;

        public SyncShowAd(AdView ad) {
            this.ad = ad;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mIsAdmobVisible) {

                // ADMOB BANNER REQUEST
                adRequest = new AdRequest.Builder().build();

                // ADMOB INTERSTITIAL REQUEST WHEN THE TRIGGER COUNT REACHES 3
                interstitialAd = new InterstitialAd(ScrollingActivity.this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));

                // count the interstitial load triger, then save it to preferences
                interstitialTrigger = Utils.loadPreferences("trigger", ScrollingActivity.this);
                // The counter moves by one on each run and resets to 0 on the run that reads
                // Utils.ARG_TRIGGER_VALUE. With a threshold of N and a start at 0, the
                // interstitial is requested once in every N+1 openings of this screen.
                if (interstitialTrigger == Utils.ARG_TRIGGER_VALUE) {

                    interstitialAdRequest = new AdRequest.Builder().build();
                    Utils.savePreferences("trigger", 0, ScrollingActivity.this);

                } else {
                    Utils.savePreferences("trigger", interstitialTrigger + 1, ScrollingActivity.this);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This runs on the main thread after doInBackground. The banner loads on every run
            // with ads on, but the interstitial loads only on the run that hit the trigger, when
            // interstitialAdRequest was built.
            if (mIsAdmobVisible) {
                //BANNER
                ad.loadAd(adRequest);

                //INTERSTITIAL
                if (interstitialTrigger == Utils.ARG_TRIGGER_VALUE) {
                    interstitialAd.loadAd(interstitialAdRequest);
                    interstitialAd.setAdListener(new InterstitialAdListener());
                }
            }
        }

        /**
         * Shows the interstitial as soon as it has loaded. Load failures and closing it do
         * nothing.
         */
        class InterstitialAdListener extends AdListener {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {

            }
        }
    }

    public class SyncGetData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try{
                // The query waits one second first, so the lyrics appear about a second after the
                // screen opens. An interrupt only skips the rest of the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getDataFromDatabase(mSelectedId);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            sSong.setText(song);
            sBy.setText(by);
            sLyrics.setText(lyrics);
        }
    }

    /**
     * Looks up the row for idData and copies its first four entries, in order, into lyrics_id,
     * song, by and lyrics. The list must hold at least four entries, or get throws
     * IndexOutOfBoundsException.
     */
    public void getDataFromDatabase(String idData) {

        ArrayList array_list = mDBLyrics.getLyrics(idData);
        lyrics_id = array_list.get(0).toString();
        song = array_list.get(1).toString();
        by = array_list.get(2).toString();
        lyrics = array_list.get(3).toString();
    }
}
