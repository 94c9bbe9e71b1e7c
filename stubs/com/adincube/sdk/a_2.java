// Stand-in for the ad SDK's interstitial (an ad service that no registry here serves): showing it
// reports the shown ad to the registered listener.
package com.adincube.sdk;

import android.app.Activity;

public class a_2 {
    public static final a_2 b = new a_2();
    private c_2 listener;

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void b(Activity activity) {
        if (listener != null) {
            listener.b();
        }
    }
}
