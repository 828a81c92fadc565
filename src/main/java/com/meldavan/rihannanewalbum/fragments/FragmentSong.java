/*
 * Shows the songs of one album and reports a tapped song to the host activity. The album id comes
 * from the fragment arguments if there are any, else from saved state, else from
 * Utils.ARG_DEFAULT_ALBUM_ID. onStart calls updateSong, which opens the database, records the id
 * and page, and runs SyncGetData. That task queries the songs for mCurrentId after a one-second
 * pause, fills three parallel lists and passes them to the adapter. updateSong depends on
 * onCreateView having created mDBLyrics and adapterSong first.
 */
package com.meldavan.rihannanewalbum.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldavan.rihannanewalbum.R;
import com.meldavan.rihannanewalbum.adapter.AdapterSong;
import com.meldavan.rihannanewalbum.listeners.OnTapListener;
import com.meldavan.rihannanewalbum.utils.DBHelper;
import com.meldavan.rihannanewalbum.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentSong extends Fragment {

    private static final String TAG = FragmentSong.class.getSimpleName();

    private DBHelper mDBLyrics;
    private OnSongSelectedListener mCallback;

    private ArrayList<ArrayList<Object>> mData;

    /**
     * by, lyrics_id and song are parallel: index i in each comes from the same row of
     * DBHelper.getSong.
     */
    private ArrayList<String> by = new ArrayList<>();
    private ArrayList<String> lyrics_id = new ArrayList<>();
    /**
     * Starts as "album", the same literal that onSaveInstanceState stores as the page.
     */
    private String mActivePage = "album";
    /**
     * Starts as Utils.ARG_DEFAULT_ALBUM_ID, so onStart still loads something when there are no
     * arguments or saved state.
     */
    private String mCurrentId = Utils.ARG_DEFAULT_ALBUM_ID;
    private ArrayList<String> song = new ArrayList<>();

    private AdapterSong adapterSong;
    private RecyclerView recyclerView;

    public interface OnSongSelectedListener {
        void onSongSelected(String songId, String page);
    }



    /**
     * The keys "id" and "page" equal Utils.ARG_ID and Utils.ARG_PAGE, so onCreate and onCreateView
     * read these values back; the page is always saved as "album", whatever mActivePage holds.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", mCurrentId);
        outState.putString("page", "album");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state replaces the default id before onStart uses it.
        if (savedInstanceState != null) {
            mCurrentId = savedInstanceState.getString(Utils.ARG_ID);
            mActivePage = savedInstanceState.getString(Utils.ARG_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_song, container, false);

        // Repeats the restore from onCreate with the same bundle, so both methods leave the same
        // id and page.
        if (savedInstanceState != null) {
            mCurrentId = savedInstanceState.getString(Utils.ARG_ID);
            mActivePage = savedInstanceState.getString(Utils.ARG_PAGE);
        }

        mDBLyrics = new DBHelper(getActivity());
        adapterSong = new AdapterSong(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterSong);

        try {
            mDBLyrics.createDataBase();
            openDatabase();

            adapterSong.setOnTapListener(new OnTapListener() {
                @Override
                public void onTapView(String ID, String Album) {
                    // Only the song id is forwarded; the page argument is always an empty string.
                    mCallback.onSongSelected(ID, "");
                }
            });

        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        return rootView;
    }

    public void onStart() {
        super.onStart();

        Bundle args = getArguments();

        // Arguments win over saved or default state and are applied again on every onStart, so the
        // list always reloads for the argument id.
        if (args != null) {
            updateSong(args.getString(Utils.ARG_ID), args.getString(Utils.ARG_PAGE));
        } else if (!mCurrentId.equals("")) {
            updateSong(mCurrentId, mActivePage);
        }
    }

    private void openDatabase() {
        mDBLyrics.openDataBase();
    }

    public void updateSong(String key, String page) {
        // Opens the database again on each update so the query in the background task can run.
        openDatabase();
        mCurrentId = key;
        // Both fields are set before the task starts, because doInBackground reads mCurrentId when
        // it runs, not when it is created.
        mActivePage = page;
        new SyncGetData().execute();
    }

    public class SyncGetData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            getDataFromDatabase(mCurrentId);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread once the three lists hold the rows for mCurrentId.
            adapterSong.updateList(lyrics_id, song, by);
        }
    }


    /**
     * Clears the lists before filling them, so that two loads in a row don't both append.
     */
    public void getDataFromDatabase(String id) {
        // Column 0 of each row becomes the id, column 1 the song and column 2 the value in by; a
        // row [7, "S", "B"] adds "7", "S" and "B" at the same index.
        mData = mDBLyrics.getSong(id);
        lyrics_id.clear();
        song.clear();
        by.clear();

        int dataSize = mData.size();

        for (int i = 0; i < dataSize; i++) {
            ArrayList<Object> row = mData.get(i);
            lyrics_id.add(row.get(0).toString());
            song.add(row.get(1).toString());
            by.add(row.get(2).toString());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement OnSongSelectedListener; otherwise the rethrown
            // exception names it.
            mCallback = (OnSongSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSongSelectedListener");
        }
    }
}
