/*
 * Gives every TextView of this type the Calibri.ttf asset font, which is loaded once and then
 * shared.
 */
package quaverio.vtromeur.com.ivcalculator.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws in the Calibri font of the assets.
 */
public class CalibriTextView extends TextView {
    private static Typeface typeface;

    public CalibriTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(context));
    }

    /**
     * The first call loads the font from that context's assets into a static field. Later calls
     * return the same font whatever context they pass.
     */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        }
        return typeface;
    }
}
