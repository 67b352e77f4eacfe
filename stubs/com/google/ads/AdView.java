/*
 * Stand-in for the old ads SDK's banner view (com.google.ads.AdView): no ad network is reached
 * here. It inflates from a layout and takes a request; it shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad network to ask: the request is taken and nothing is shown.
    }
}
