/*
 * Shows the list of albums from the local database in a RecyclerView and reports a tapped album to
 * the host activity. onAttach stores the activity as the OnAlbumSelectedListener, and later
 * onCreateView creates the view, the DBHelper and the adapter. onCreateView then creates and opens
 * the database and starts SyncGetData. That task clears two parallel lists on the UI thread, fills
 * them from the database on a background thread after a one-second pause, and hands them to the
 * adapter. Taps on adapter rows go straight to the stored callback.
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
import com.meldavan.rihannanewalbum.adapter.AdapterAlbum;
import com.meldavan.rihannanewalbum.listeners.OnTapListener;
import com.meldavan.rihannanewalbum.utils.DBHelper;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentAlbum extends Fragment {

    private static final String TAG = FragmentAlbum.class.getSimpleName();

    private DBHelper mDBLyrics;
    private OnAlbumSelectedListener mCallback;

    /**
     * Raw rows from DBHelper.getAlbum, kept after each load.
     */
    private ArrayList<ArrayList<Object>> mData;
    /**
     * Parallel to album_id: index i in both lists comes from the same database row.
     */
    private ArrayList<String> album = new ArrayList<>();
    private ArrayList<String> album_id = new ArrayList<>();

    private AdapterAlbum adapterAlbum;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        mDBLyrics = new DBHelper(getActivity());
        adapterAlbum = new AdapterAlbum(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapterAlbum);

        try {
            mDBLyrics.createDataBase();
            openDatabase();
            // Started only after the database is created and opened, because the background step
            // reads through mDBLyrics.
            new SyncGetData().execute();

            adapterAlbum.setOnTapListener(new OnTapListener() {
                @Override
                public void onTapView(String ID, String Album) {
                    mCallback.onAlbumSelected(ID, Album);
                }
            });
        } catch (IOException e) {
            // An IOException while creating the database becomes an Error, which ends the app
            // instead of showing an empty list.
            throw new Error("Unable to create database");
        }

        return rootView;
    }

    private void openDatabase() {
        mDBLyrics.openDataBase();
    }

    public class SyncGetData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared here on the UI thread because getDataFromDatabase only appends, so a second
            // run would otherwise list every album twice.
            album_id.clear();
            album.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(1000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }

            // Runs off the UI thread and appends to the shared lists that onPostExecute then
            // passes on.
            getDataFromDatabase();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground returns, so the lists are complete when
            // the adapter receives them.
            adapterAlbum.updateList(album_id, album);

        }
    }

    /**
     * Takes column 0 of each row as the id and column 1 as the name, both through toString; a row
     * [3, "X"] adds "3" to album_id and "X" to album.
     */
    public void getDataFromDatabase() {
        mData = mDBLyrics.getAlbum();

        int dataSize = mData.size();

        for (int i = 0; i < dataSize; i++) {
            ArrayList<Object> row = mData.get(i);
            album_id.add(row.get(0).toString());
            album.add(row.get(1).toString());
        }
    }

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(String albumId, String albumName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnAlbumSelectedListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that lacks the interface
            // fails at attach time rather than on the first tap.
            throw new ClassCastException(activity.toString() + " must implement OnAlbumSelectedListener");
        }
    }
}
