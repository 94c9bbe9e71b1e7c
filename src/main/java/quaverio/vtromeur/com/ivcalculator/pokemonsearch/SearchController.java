/*
 * Connects the search screen to its SearchFilter and to the selection result. search passes text
 * to the filter, and showResults forwards a list to the activity. onPokemonSelected saves the
 * chosen id, shows the overlay if one was given, clears both overlay references and closes the
 * activity.
 */
package quaverio.vtromeur.com.ivcalculator.pokemonsearch;

import android.content.Context;

import java.util.List;

import quaverio.vtromeur.com.ivcalculator.PreferencesStore;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;
import quaverio.vtromeur.com.ivcalculator.widget.OverlayController;

public class SearchController {
    private SearchFilter filter;
    private OverlayController overlay;
    private PokemonSearchActivity activity;
    
    
    public SearchController(PokemonSearchActivity activity) {
        this.activity = activity;
        this.filter = new SearchFilter(this);
    }
    
    public void search(String text) {
        filter.apply(text);
    }
    
    public void onPokemonSelected(long id) {
        // The long row id is narrowed to int, the form the calculator reads back.
        PreferencesStore.setSelectedPokemonId(getContext(), (int) id);
    
        if(overlay != null) {
            overlay.resetAndShow();
        }
        overlay = null;
        PokemonSearchActivity.setOverlay(null);
        activity.finish();
        // Zero for both animation resources closes the activity without a transition.
        activity.overridePendingTransition(0, 0);
    }
    
    public void showResults(List<Pokemon> filtered) {
        activity.showResults(filtered);
    }
    
    public Context getContext() {
        return activity;
    }
    
    public void setOverlay(OverlayController overlay) {
        this.overlay = overlay;
    }
}
