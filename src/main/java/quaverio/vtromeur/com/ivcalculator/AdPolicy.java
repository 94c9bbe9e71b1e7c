package quaverio.vtromeur.com.ivcalculator;

/**
 * The app sells nothing that removes ads, so they are always on.
 */
public class AdPolicy {
    public static boolean isAdsEnabled() {
        return true;
    }
}
