/*
 * Tests the search screen under Robolectric: filtering the list as text is typed, picking a row,
 * the once-a-day interstitial, the shared banner moving between screens, ad registration on
 * destroy, and PreferencesStore's defaults. Robolectric resets preferences between tests, so the
 * first open in each test finds no recorded ad.
 */
package quaverio.vtromeur.com.ivcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.adincube.sdk.d_2;
import com.vtromeur.pokivcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import quaverio.vtromeur.com.ivcalculator.pokemonsearch.PokemonSearchActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null intent builds the screen with no extras, and setup runs it through resume.
     */
    private PokemonSearchActivity open(Intent intent) {
        return Robolectric.buildActivity(PokemonSearchActivity.class, intent).setup().get();
    }

    private static int listed(PokemonSearchActivity search) {
        return ((ListView) search.findViewById(R.id.result_listview)).getAdapter().getCount();
    }

    @Test
    public void typingNarrowsTheListCaseIgnored() {
        PokemonSearchActivity search = open(null);
        // The empty filter lists the whole Pokédex, 251 entries.
        assertEquals(251, listed(search));
        EditText field = search.findViewById(R.id.text_field);
        // Upper-case "CHAR" still finds 3 names, because SearchFilter lowers both the text and the
        // names.
        field.setText("CHAR");
        assertEquals(3, listed(search));
        field.setText("zzz");
        assertEquals(0, listed(search));
    }

    @Test
    public void tapOnARowStoresItAndHandsItToTheOverlay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button choose = main.findViewById(R.id.choose_pokemon_btn);
        // The click hands the overlay to PokemonSearchActivity and starts that screen. The started
        // intent is then used to open it.
        choose.performClick();
        PokemonSearchActivity search = open(shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.text_field)).setText("pika");
        ListView list = search.findViewById(R.id.result_listview);
        // performItemClick needs the row view, its position and its id, all taken from the
        // filtered adapter; row 0 is the first match for "pika".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));

        // The pick is saved as id 25, its name appears on the overlay's button, and the search
        // screen closes.
        assertEquals(25, PreferencesStore.getSelectedPokemonId(app));
        assertEquals("Pikachu", choose.getText().toString());
        assertTrue(search.isFinishing());
    }

    @Test
    public void interstitialIsShownOnceADay() {
        open(null);
        // The first open shows the ad_warning toast and records today as the day of the last ad.
        assertEquals(app.getString(R.string.ad_warning), ShadowToast.getTextOfLatestToast());
        Calendar lastAd = Calendar.getInstance();
        lastAd.setTime(PreferencesStore.getLastAdDate(app));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), lastAd.get(Calendar.DAY_OF_YEAR));

        open(null);
        // A second open on the same day adds no toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bannerIsDetachedOnBackForTheNextScreen() {
        PokemonSearchActivity search = open(null);
        d_2 banner = AdManager.getInstance().getBannerView();
        // The banner that AdManager keeps sits in this screen's ad_container.
        assertSame(search.findViewById(R.id.ad_container), banner.getParent());

        search.onBackPressed();
        assertTrue(search.isFinishing());
        // Back detaches the banner and empties the container, so the next screen can add the
        // banner while it has no parent.
        assertNull(banner.getParent());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.container)).getChildCount());

        PokemonSearchActivity next = open(null);
        // The next screen's ad_container holds whatever banner AdManager keeps at that point.
        assertSame(next.findViewById(R.id.ad_container), AdManager.getInstance().getBannerView().getParent());
    }

    @Test
    public void destroyWithoutBackLeavesNoScreenRegisteredForAds() throws Exception {
        Robolectric.buildActivity(PokemonSearchActivity.class).setup().destroy();
        // The registered screen is a private field, so it is read by reflection; destroying the
        // screen without pressing back must clear it.
        Field registered = AdManager.class.getDeclaredField("activity");
        registered.setAccessible(true);
        assertNull(registered.get(AdManager.getInstance()));
    }

    @Test
    public void storeDefaultsWhenNothingWasSaved() {
        assertEquals(-1, PreferencesStore.getSelectedPokemonId(app));
        float[] stats = PreferencesStore.getSavedStats(app);
        assertEquals(20f, stats[0], 0f);
        assertEquals(8f, stats[1], 0f);
        assertEquals(1f, stats[2], 0f);
        assertEquals(1f, stats[3], 0f);
        // The default 0 gives the epoch, which lies more than 86400000 ms (one day) in the past.
        assertTrue(PreferencesStore.getLastAdDate(app).before(new Date(System.currentTimeMillis() - 86400000L)));
    }
}
