/*
 * Holds shared constants for argument keys and values, plus helpers that set an AdView's
 * visibility and store integers in the app's private "user_data" preferences.
 */
package com.meldavan.rihannanewalbum.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Constants for data objects.
 */

public class Utils {
    public static final int ARG_DUA_VALUE = 2;
    public static final int ARG_TRIGGER_VALUE = 3;
    public static final String ARG_ALBUM = "album";
    public static final String ARG_TRIGGER = "trigger";
    public static final String ARG_ID = "id";
    public static final String ARG_PAGE = "page";
    /**
     * Default album id that FragmentSong loads when it has no arguments or saved state.
     */
    public static final String ARG_DEFAULT_ALBUM_ID = "1";
    public static final boolean IS_ADMOB_VISIBLE = true;
    public static final boolean IS_ADMOB_IN_DEBUG = false;

    /**
     * Makes the ad visible in both branches; the return value is true only when debug is true.
     */
    public static boolean admobVisibility(AdView Ad, boolean debug){
        boolean status = false;
        if (debug){
            Ad.setVisibility(View.VISIBLE);
            status = true;
        }else{
            Ad.setVisibility(View.VISIBLE);
        }
        return status;
    }

    /**
     * Returns 0 when the key has never been saved.
     */
    public static int loadPreferences(String key, Context mContext){
        // Same preferences name as savePreferences, so both methods read and write one store.
        SharedPreferences pref = mContext.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return pref.getInt(key,0);
    }

    public static void savePreferences(String key, int value, Context mContext){
        SharedPreferences pref = mContext.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following loadPreferences sees the new value.
        editor.apply();
    }
}
