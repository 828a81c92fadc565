/*
 * Callback that the adapters use to pass a tapped row's id and its second string to a fragment.
 */
package com.meldavan.rihannanewalbum.listeners;

public interface OnTapListener {
    void onTapView(String ID, String Album);
}
