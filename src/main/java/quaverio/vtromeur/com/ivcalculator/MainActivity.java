package quaverio.vtromeur.com.ivcalculator;

import android.app.Activity;
import android.os.Bundle;

import quaverio.vtromeur.com.ivcalculator.widget.OverlayController;

/**
 * The launcher: shows the overlay and brings back the last Pokémon and its inputs.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OverlayController overlay = new OverlayController(this);
        setContentView(overlay);
        overlay.resetAndShow();
    }
}
