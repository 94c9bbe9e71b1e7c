package quaverio.vtromeur.com.ivcalculator;

import android.app.Activity;

import com.adincube.sdk.d_2;

/**
 * Keeps the registered screen and the banner that the screens share.
 */
public class AdManager {
    private static AdManager instance;
    private Activity activity;
    private d_2 banner;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = activity;
        if (banner == null) {
            banner = new d_2(activity);
        }
    }

    public void unregister(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * Loads a banner for the registered screen when the one kept was made for another screen.
     */
    public void loadAd() {
        if (activity != null && banner.getContext() != activity) {
            banner = new d_2(activity);
        }
    }

    public d_2 getBannerView() {
        return banner;
    }

    public void setBannerEnabled(boolean enabled) {
        banner.setEnabled(enabled);
    }
}
