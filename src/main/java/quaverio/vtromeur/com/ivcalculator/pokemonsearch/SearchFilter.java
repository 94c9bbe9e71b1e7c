/*
 * Filters the repository's full list again on each call. It hands the matches, in repository
 * order, to the controller in one showResults call.
 */
package quaverio.vtromeur.com.ivcalculator.pokemonsearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quaverio.vtromeur.com.ivcalculator.PokemonRepository;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

/**
 * Keeps the Pokémon whose names contain the text, case ignored, and hands them to the controller.
 */
public class SearchFilter {
    private SearchController controller;

    public SearchFilter(SearchController controller) {
        this.controller = controller;
    }

    public void apply(String text) {
        // Both sides are lowered with Locale.ROOT, so "CHAR" matches names containing "char".
        // Empty text matches every name, because contains("") is true.
        String searched = text.toLowerCase(Locale.ROOT);
        List<Pokemon> filtered = new ArrayList<>();
        for (Pokemon pokemon : PokemonRepository.getInstance().getPokemons()) {
            if (pokemon.getName().toLowerCase(Locale.ROOT).contains(searched)) {
                filtered.add(pokemon);
            }
        }
        controller.showResults(filtered);
    }
}
