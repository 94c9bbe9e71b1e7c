/*
 * Shows a searchable list of Pokemon names and reports the picked one back. Each text edit goes to
 * SearchController, and filtered lists reach showResults through that controller; a tap passes the
 * row id to the controller, which saves it and finishes the activity. An overlay controller given
 * through the static setOverlay before launch is handed to the controller in onCreate. A banner
 * view from AdManager is moved into this layout on create and detached again in resetState, which
 * also drops view references when the user leaves by back or by selection.
 */
package quaverio.vtromeur.com.ivcalculator.pokemonsearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adincube.sdk.a_2;
import com.adincube.sdk.c_2;
import com.adincube.sdk.d_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vtromeur.pokivcalculator.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import quaverio.vtromeur.com.ivcalculator.AdManager;
import quaverio.vtromeur.com.ivcalculator.AdPolicy;
import quaverio.vtromeur.com.ivcalculator.AppInitializer;
import quaverio.vtromeur.com.ivcalculator.PreferencesStore;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;
import quaverio.vtromeur.com.ivcalculator.widget.CalibriTextView;
import quaverio.vtromeur.com.ivcalculator.widget.OverlayController;

public class PokemonSearchActivity extends Activity implements AdapterView.OnItemClickListener {
    private static OverlayController overlay;
    private SearchController controller;
    private ViewGroup container;
    private EditText searchField;
    private ListView resultList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize();
        
        // The callback below is registered only when the last ad date falls on another calendar
        // day; its b() calls recordAdShown and then shows the warning toast.
        if(isNewDay()) {
            a_2.b.a(new c_2() {
                @Override
                public void a(String s) {
                    // Do nothing
                }
    
                @Override
                public void b() {
                    PreferencesStore.recordAdShown(PokemonSearchActivity.this);
                    showAdWarning();
                }
    
                @Override
                public void a() {
                    // Do nothing
                }
    
                @Override
                public void c() {
                    // Do nothing
                }
    
                @Override
                public void d() {
                    // Do nothing
                }
            });
            a_2.b.b(this);
        }
        
        setContentView(R.layout.pokemon_search_activity);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SEARCH_ACTIVITY_launched");
        FirebaseAnalytics.getInstance(this).logEvent("SEARCH_ACTIVITY_launched", params);
        
        container = findViewById(R.id.container);
        controller = new SearchController(this);
        // Passes on the static overlay set before launch; it may be null, which the controller
        // checks before use.
        controller.setOverlay(overlay);
    
        searchField = findViewById(R.id.text_field);
        searchField.setTypeface(CalibriTextView.getTypeface(this));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //DO nothing
            }
    
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Do Nothing
            }
    
            @Override
            public void afterTextChanged(Editable editable) {
                // resetState nulls the controller, so edits that arrive after the user has left
                // are ignored instead of throwing.
                if(controller != null) {
                    controller.search(editable.toString());
                }
            }
        });
    
        resultList = findViewById(R.id.result_listview);
        resultList.setOnItemClickListener(this);
        
        // Runs the first search with empty text instead of waiting for a text change.
        controller.search("");
    
        AdManager.getInstance().register(this);
        AdManager.getInstance().loadAd();
    
        //CONFIGURE THE BANNER
        d_2 banner = AdManager.getInstance().getBannerView();
    
        // The banner may still sit in an earlier layout, and a view that already has a parent
        // cannot be added to another, so it is removed first.
        if(banner.getParent() != null) {
            ((ViewGroup)banner.getParent()).removeView(banner);
        }
    
        banner.setVisibility(View.VISIBLE);
        ((ViewGroup)findViewById(R.id.ad_container)).addView(banner);
        AdManager.getInstance().setBannerEnabled(true);
    }
    
    /**
     * Compares year and day-of-year in the device calendar, so 23:59 one day and 00:01 the next
     * count as a new day.
     */
    private boolean isNewDay() {
        Date lastAdDate    = PreferencesStore.getLastAdDate(this);
        Calendar lastAd    = Calendar.getInstance();
        Calendar today     = Calendar.getInstance();
        
        lastAd.setTime(lastAdDate);
        today.setTime(new Date());
        
        return !(lastAd.get(Calendar.YEAR) == today.get(Calendar.YEAR) && lastAd.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)); // Year & day match
    }
    
    private void showAdWarning() {
        Toast.makeText(this, R.string.ad_warning, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    
        // Drops the static reference and the ad registration so neither outlives this activity.
        setOverlay(null);
        AdManager.getInstance().unregister(this);
    }
    
    /**
     * Static so the overlay can be handed over before the activity exists; onDestroy and
     * SearchController both clear it.
     */
    public static void setOverlay(OverlayController overlay) {
        PokemonSearchActivity.overlay = overlay;
    }
    
    public void showResults(List<Pokemon> filtered) {
        resultList.setAdapter(new PokemonListAdapter(filtered));
    }
    
    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; resetState then tears down its views.
        super.onBackPressed();
    
        resetState();
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The id is the value getItemId parsed from the Pokemon's id string.
        controller.onPokemonSelected(id);
    
        resetState();
    }
    
    /**
     * Nulls the controller first so text callbacks stop, and clears the adapter before dropping
     * the list reference. The ad reload runs only when AdPolicy reports ads enabled; the banner is
     * then detached so this layout no longer holds it.
     */
    private void resetState() {
        controller = null;
        container.setBackground(null);
        searchField = null;
        resultList.setAdapter(null);
        resultList = null;
        container.removeAllViews();
        
        if(AdPolicy.isAdsEnabled()) {
            AdManager.getInstance().unregister(this);
            AdManager.getInstance().loadAd();
        }
    
        //CONFIGURE THE BANNER
        d_2 banner = AdManager.getInstance().getBannerView();
        if(banner != null) {
            if(banner.getParent() != null) {
                ((ViewGroup)banner.getParent()).removeView(banner);
            }
        }
    }
    
    /**
     * Holds the given list by reference; row ids are the Pokemon ids parsed as longs, so a
     * non-numeric id throws NumberFormatException.
     */
    public static class PokemonListAdapter extends BaseAdapter {
        private List<Pokemon> pokemons;
    
        public PokemonListAdapter(List<Pokemon> filtered) {
            this.pokemons = filtered;
        }
    
        @Override
        public int getCount() {
            return pokemons.size();
        }
    
        @Override
        public Object getItem(int position) {
            return pokemons.get(position);
        }
    
        @Override
        public long getItemId(int position) {
            return Long.parseLong(pokemons.get(position).getId());
        }
    
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewGroup itemView;
            // Reuses a recycled row when the list offers one and inflates a new one only
            // otherwise; only the name text is set.
            itemView = view == null ?
                    (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pokemon_search_result_row, viewGroup, false) :
                    (ViewGroup) view;
        
            Pokemon pokemon = pokemons.get(position);
        
            ((TextView)itemView.findViewById(R.id.pokemon_name)).setText(pokemon.getName());
        
            return itemView;
        }
    }
}
