/*
 * Persists the overlay's state in one private SharedPreferences file: the picked Pokémon id, the
 * four calculator inputs and the time of the last interstitial. Every method reopens the file
 * through prefs, so callers only need a Context. Writes use apply, which updates the in-memory
 * values at once and writes to disk later.
 */
package quaverio.vtromeur.com.ivcalculator;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps the picked Pokémon, the last inputs and the day of the last ad in SharedPreferences.
 */
public class PreferencesStore {
    private static final String PREFS = "position_store";
    private static final String POKEMON_ID = "pokemon_id";
    private static final String TRAINER_LEVEL = "trainer_level";
    private static final String POKEMON_LEVEL = "pokemon_level";
    private static final String POKEMON_CP = "pokemon_cp";
    private static final String POKEMON_HP = "pokemon_hp";
    private static final String LAST_AD_DATE = "last_ad_date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setSelectedPokemonId(Context context, int id) {
        prefs(context).edit().putInt(POKEMON_ID, id).apply();
    }

    public static int getSelectedPokemonId(Context context) {
        return prefs(context).getInt(POKEMON_ID, -1);
    }

    /**
     * A single editor carries all four inputs, so they are applied together rather than as four
     * separate writes.
     */
    public static void saveState(Context context, int trainerLevel, float pokemonLevel, int cp, int hp) {
        prefs(context).edit()
                .putInt(TRAINER_LEVEL, trainerLevel)
                .putFloat(POKEMON_LEVEL, pokemonLevel)
                .putInt(POKEMON_CP, cp)
                .putInt(POKEMON_HP, hp)
                .apply();
    }

    public static void saveTrainerLevel(Context context, int trainerLevel) {
        prefs(context).edit().putInt(TRAINER_LEVEL, trainerLevel).apply();
    }

    /**
     * Trainer level, Pokémon level, CP and HP, with the presenter's placeholders when nothing was saved.
     */
    public static float[] getSavedStats(Context context) {
        SharedPreferences prefs = prefs(context);
        // The ints are widened into one float array in the fixed order trainer level, Pokémon
        // level, CP, HP, and callers cast back by index. With nothing saved the values are 20, 8,
        // 1 and 1.
        return new float[]{
                prefs.getInt(TRAINER_LEVEL, 20),
                prefs.getFloat(POKEMON_LEVEL, 8f),
                prefs.getInt(POKEMON_CP, 1),
                prefs.getInt(POKEMON_HP, 1)};
    }

    public static void recordAdShown(Context context) {
        prefs(context).edit().putLong(LAST_AD_DATE, System.currentTimeMillis()).apply();
    }

    public static Date getLastAdDate(Context context) {
        // With no ad recorded, the default 0 gives the epoch, so a once-a-day check treats the ad
        // as long overdue.
        return new Date(prefs(context).getLong(LAST_AD_DATE, 0));
    }
}
