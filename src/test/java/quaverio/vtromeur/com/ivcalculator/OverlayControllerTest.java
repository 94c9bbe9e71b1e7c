/*
 * Drives MainActivity end to end under Robolectric. Each test presets SharedPreferences through
 * PreferencesStore, starts the activity, clicks buttons or moves seek bars, and reads the texts
 * and visibilities the overlay shows. Preferences persist across starts within one test, and the
 * last test relies on that to check what a restart restores.
 */
package quaverio.vtromeur.com.ivcalculator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vtromeur.pokivcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity through create, start and resume, so the overlay has already loaded
     * the saved Pokémon and inputs.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private static SeekBar bar(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void barsAndButtonsUpdateTheInputs() {
        // Only the Pokémon is saved, so the inputs start from the defaults 20, 8, 1 and 1.
        PreferencesStore.setSelectedPokemonId(app, 25);
        MainActivity main = start();
        assertEquals("Trainer level: 20", text(main, R.id.player_level_textview));
        assertEquals("162 - 211", text(main, R.id.pokemon_cp_minmax_textview));
        assertEquals("41 - 47", text(main, R.id.pokemon_hp_minmax_textview));
        // The stored CP default is 1, yet the text shows 162, the low end of the range for level
        // 8.
        assertEquals("CP: 162", text(main, R.id.pokemon_cp_textview));
        // Level 8 gives the stardust index (int)7 / 2 = 3, so 800. Its multiplier 0.37523559 gives
        // (0.37523559 - 0.094) / 0.6963 ≈ 40.4 %, shown rounded as 40.
        assertEquals("Stardust: 800", text(main, R.id.needed_stardust_textview));
        assertEquals("40 %", text(main, R.id.level_percentage_textview));

        // Two clicks move the level to 9. Its multiplier 0.39956728 gives ≈ 43.9 %, shown as 44,
        // and the index (int)8 / 2 = 4 gives 1000, so each click adds half a level.
        click(main, R.id.pokemon_lvl_plus_btn);
        click(main, R.id.pokemon_lvl_plus_btn);
        assertEquals("184 - 239", text(main, R.id.pokemon_cp_minmax_textview));
        assertEquals("44 - 50", text(main, R.id.pokemon_hp_minmax_textview));
        assertEquals("Stardust: 1000", text(main, R.id.needed_stardust_textview));
        assertEquals("44 %", text(main, R.id.level_percentage_textview));

        // CP steps up by one from the new low end of 184. The HP minus click leaves 44, the low
        // end of 44 - 50.
        click(main, R.id.pokemon_CP_plus_btn);
        assertEquals("CP: 185", text(main, R.id.pokemon_cp_textview));
        click(main, R.id.pokemon_HP_minus_btn);
        assertEquals("HP: 44", text(main, R.id.pokemon_hp_textview));
        // The trainer level shown is the progress plus one, so progress 29 shows 30.
        bar(main, R.id.player_level_seekbar).setProgress(29);
        assertEquals("Trainer level: 30", text(main, R.id.player_level_textview));
    }

    @Test
    public void getResultsRatesThePokemon() {
        PreferencesStore.setSelectedPokemonId(app, 1);
        // Saved inputs are trainer level 20, Pokémon level 20, CP 553 and HP 81.
        PreferencesStore.saveState(app, 20, 20f, 553, 81);
        MainActivity main = start();
        click(main, R.id.get_results_btn);

        assertEquals(View.VISIBLE, main.findViewById(R.id.results_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.input_view).getVisibility());
        assertEquals("BULBASAUR", text(main, R.id.pokemon_name));
        assertEquals("Type: Grass", text(main, R.id.pokemon_type));
        assertEquals(app.getColor(R.color.type_grass_1), ((TextView) main.findViewById(R.id.pokemon_type)).getCurrentTextColor());
        assertEquals("Attack: 118, defense: 111", text(main, R.id.pokemon_stats));
        assertEquals("min:38%", text(main, R.id.global_rating_min_percent));
        assertEquals("46 %", text(main, R.id.global_rating_average_percent));
        assertEquals("max:53%", text(main, R.id.global_rating_max_percent));
        assertEquals("12.0 / 30", text(main, R.id.pokemon_att_rate));
        assertEquals("8.5 / 15", text(main, R.id.pokemon_sta_rate));
        assertEquals(20, bar(main, R.id.global_rating).getProgress());

        // The test expects no IV set to fit CP at its lowest together with HP at its highest, so
        // the no_results toast appears.
        bar(main, R.id.pokemon_CP_seekbar).setProgress(0);
        bar(main, R.id.pokemon_HP_seekbar).setProgress(bar(main, R.id.pokemon_HP_seekbar).getMax());
        click(main, R.id.get_results_btn);
        assertEquals(app.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeBringsTheInputPanelBack() {
        PreferencesStore.setSelectedPokemonId(app, 1);
        MainActivity main = start();
        click(main, R.id.get_results_btn);
        click(main, R.id.close_btn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.input_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.results_view).getVisibility());
    }

    @Test
    public void lastPokemonAndInputsComeBackOnTheNextStart() {
        // With nothing saved, both panels stay hidden.
        MainActivity empty = start();
        assertEquals(View.GONE, empty.findViewById(R.id.input_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.results_view).getVisibility());

        PreferencesStore.setSelectedPokemonId(app, 25);
        MainActivity first = start();
        click(first, R.id.pokemon_CP_plus_btn);
        click(first, R.id.get_results_btn);
        String cp = text(first, R.id.pokemon_cp_textview);
        // The trainer level changes after results are shown, and the next start still shows 30, so
        // moving the bar saves the level on its own.
        bar(first, R.id.player_level_seekbar).setProgress(29);

        MainActivity next = start();
        assertEquals("Pikachu", text(next, R.id.choose_pokemon_btn));
        assertEquals("Trainer level: 30", text(next, R.id.player_level_textview));
        assertEquals(cp, text(next, R.id.pokemon_cp_textview));
    }
}
