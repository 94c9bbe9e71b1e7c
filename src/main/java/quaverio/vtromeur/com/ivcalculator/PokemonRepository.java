/*
 * Holds the Pokédex as an in-memory list. load parses the pokemons.json asset with Gson into an
 * array and wraps it, and the two getters read that list. load must run before either getter is
 * used; AppInitializer.initialize calls it once.
 */
package quaverio.vtromeur.com.ivcalculator;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

/**
 * The Pokédex, read once from the pokemons.json asset.
 */
public class PokemonRepository {
    private static PokemonRepository instance;
    private List<Pokemon> pokemons;

    public static PokemonRepository getInstance() {
        if (instance == null) {
            instance = new PokemonRepository();
        }
        return instance;
    }

    /**
     * This is package-private, so code in this package such as AppInitializer calls it. An
     * IOException while opening or reading the asset becomes an IllegalStateException, and
     * try-with-resources closes the reader either way.
     */
    void load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("pokemons.json"), StandardCharsets.UTF_8)) {
            // Arrays.asList gives a fixed-size list over the parsed array, so entries can't be
            // added or removed.
            pokemons = Arrays.asList(new Gson().fromJson(reader, Pokemon[].class));
        } catch (IOException e) {
            throw new IllegalStateException("pokemons.json can't be read", e);
        }
    }

    public List<Pokemon> getPokemons() {
        return pokemons;
    }

    /**
     * Scans the list in order and compares ids as strings, so callers holding a number pass
     * String.valueOf(id). It returns the first match, or null when none matches.
     */
    public Pokemon findPokemon(String id) {
        for (Pokemon pokemon : pokemons) {
            if (pokemon.getId().equals(id)) {
                return pokemon;
            }
        }
        return null;
    }
}
