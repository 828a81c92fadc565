// Stand-in for Google Mobile Ads' AdView: there is no ad network here, so the banner is only the
// view the layout makes (a coloured band) and loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real AdView requests and shows a banner here.
     */
    public void loadAd(AdRequest request) {
    }
}
