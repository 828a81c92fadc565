/*
 * Hosts both lists in R.id.container and listens to both fragments. On a first start it adds
 * FragmentAlbum. An album tap swaps in a FragmentSong built with that album's id, and a song tap
 * starts ScrollingActivity with the song's id. The banner in R.id.ad_view is set up once in
 * onCreate.
 */
package com.meldavan.rihannanewalbum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.rihannanewalbum.R;
import com.meldavan.rihannanewalbum.fragments.FragmentAlbum;
import com.meldavan.rihannanewalbum.fragments.FragmentSong;
import com.meldavan.rihannanewalbum.utils.Utils;

/**
 * The launcher: shows the album list, then a tapped album's songs, and opens a tapped song in
 * ScrollingActivity, with a banner ad below the lists.
 */
public class MainActivity extends AppCompatActivity implements FragmentAlbum.OnAlbumSelectedListener,
        FragmentSong.OnSongSelectedListener {

    /**
     * Looked up once in onCreate and kept for the activity's lifetime.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = (AdView) findViewById(R.id.ad_view);
        // Visibility is set through Utils from the debug flag. The load below is gated separately
        // on Utils.IS_ADMOB_VISIBLE, so a hidden banner can still be asked for an ad if that flag
        // is true.
        Utils.admobVisibility(mAdView, Utils.IS_ADMOB_IN_DEBUG);
        if (Utils.IS_ADMOB_VISIBLE) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        // After a recreation the fragment manager restores the list that was showing.
        if (savedInstanceState == null) {
            // The container is empty only on a first start, so add is enough there. Adding again
            // after a recreation would put a second album list over the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentAlbum())
                    .commit();
        }
    }

    @Override
    public void onAlbumSelected(String albumId, String albumName) {
        Bundle args = new Bundle();
        // FragmentSong reads the album id under ARG_ID, and ARG_PAGE tells it which kind of page
        // it is.
        args.putString(Utils.ARG_ID, albumId);
        args.putString(Utils.ARG_PAGE, Utils.ARG_ALBUM);

        FragmentSong fragmentSong = new FragmentSong();
        fragmentSong.setArguments(args);

        // replace takes the album list out of the container, and addToBackStack(null) lets Back
        // undo exactly that step and bring the album list back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragmentSong)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSongSelected(String songId, String page) {
        Intent intent = new Intent(this, ScrollingActivity.class);
        // Only the song id goes into the intent, under Utils.ARG_ID.
        intent.putExtra(Utils.ARG_ID, songId);
        startActivity(intent);
    }
}
