// Stand-in for the ad SDK's banner (an ad service that no registry here serves): a plain
// placeholder with the word "Ad".
package com.adincube.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class d_2 extends TextView {
    public d_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }
}
