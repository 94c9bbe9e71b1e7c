/*
 * Holds the stats entered for one selected Pokemon and turns them into view updates. setStats
 * stores trainer level, Pokemon level, CP and HP, and calculateIvs, showStats and showCalculation
 * read those fields with the selected Pokemon to compute results through IvCalculator. The chosen
 * id and the last stats are persisted through PreferencesStore, so loadLastPokemon can restore
 * both later. calculateIvs and showStats do nothing until a Pokemon has been set by selectPokemon.
 */
package quaverio.vtromeur.com.ivcalculator.calculator;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import quaverio.vtromeur.com.ivcalculator.PokemonRepository;
import quaverio.vtromeur.com.ivcalculator.PreferencesStore;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

public class CalculatorPresenter {
    int TRAINER_LEVEL;
    float POKEMON_LEVEL;
    int POKEMON_CP;
    int POKEMON_HP;
    private CalculatorView view;
    private IvCalculator calculator;
    private Pokemon pokemon;

    /**
     * Starts at trainer level 20, Pokemon level 8.0, CP 1 and HP 1; these stay in effect until
     * setStats replaces them.
     */
    public CalculatorPresenter(CalculatorView view) {
        this.TRAINER_LEVEL = 20;
        this.POKEMON_LEVEL = 8.0f;
        this.POKEMON_CP = 1;
        this.POKEMON_HP = 1;
        this.view = view;
        this.calculator = new IvCalculator();
    }

    /**
     * An id of -1 means nothing was saved, so the empty view is shown. Otherwise the saved array
     * is read as trainer level, Pokemon level, CP, HP, the order saveState writes them.
     */
    public void loadLastPokemon() {
        int pokemonId = PreferencesStore.getSelectedPokemonId(getContext());
        if (pokemonId != -1) {
            float[] stats = PreferencesStore.getSavedStats(getContext());
            selectPokemon(pokemonId);
            view.showStats((int) stats[0], stats[1], (int) stats[2], (int) stats[3]);
            return;
        }
        view.showEmpty();
    }

    /**
     * The repository is keyed by the id as a string while preferences hold it as an int, so the
     * Pokemon's id is parsed back for storage.
     */
    public void selectPokemon(long pokemonId) {
        this.pokemon = PokemonRepository.getInstance().findPokemon(String.valueOf(pokemonId));
        this.view.showPokemon(this.pokemon);
        PreferencesStore.setSelectedPokemonId(getContext(), Integer.parseInt(this.pokemon.getId()));
    }

    public void showCalculation() {
        this.view.showStardust(IvCalculator.calculateStardust(this.TRAINER_LEVEL, this.POKEMON_LEVEL));
    }

    public Context getContext() {
        return this.view.getContext();
    }

    public void setStats(int trainerLevel, float level, int cp, int hp) {
        this.TRAINER_LEVEL = trainerLevel;
        this.POKEMON_LEVEL = level;
        this.POKEMON_CP = cp;
        this.POKEMON_HP = hp;
        Log.e("aa", "TRAINER_LEVEL:" + trainerLevel);
        Log.e("aa", "POKEMON_LEVEL:" + level);
        Log.e("aa", "POKEMON_CP:" + cp);
        Log.e("aa", "POKEMON_HP:" + hp);
        Log.e("aa", "______________");
    }

    /**
     * The stats that produced the shown results are persisted right after display.
     */
    public void calculateIvs() {
        if (this.pokemon != null) {
            ArrayList<IvSet> ivs = IvCalculator.calculateIvs(Integer.parseInt(this.pokemon.getId()), this.POKEMON_LEVEL, this.POKEMON_CP, this.POKEMON_HP);
            IvSet lowest = findLowest(ivs);
            IvSet highest = findHighest(ivs);
            this.view.showResults(lowest, highest, IvCalculator.averageIvs(ivs));
            saveState();
        }
    }

    /**
     * Keeps the set with the smallest percentage; the strict test keeps the earliest on ties. An
     * empty list yields a new IvSet with all fields 0, shown as 0%.
     */
    private IvSet findLowest(ArrayList<IvSet> ivs) {
        IvSet ret;
        if (ivs.size() == 0) {
            ret = new IvSet();
        } else {
            ret = ivs.get(0);
            for (int i = 0; i < ivs.size(); i++) {
                if (ivs.get(i).getPercentage() < ret.getPercentage()) {
                    ret = ivs.get(i);
                }
            }
        }
        return ret;
    }

    /**
     * Same scan as findLowest with the comparison reversed; an empty list also gives the all-zero
     * set.
     */
    private IvSet findHighest(ArrayList<IvSet> ivs) {
        IvSet ret;
        if (ivs.size() == 0) {
            ret = new IvSet();
        } else {
            ret = ivs.get(0);
            for (int i = 0; i < ivs.size(); i++) {
                if (ivs.get(i).getPercentage() > ret.getPercentage()) {
                    ret = ivs.get(i);
                }
            }
        }
        return ret;
    }

    public void showStats() {
        if (this.pokemon != null) {
            // Indexes 0 to 3 are passed as min CP, max CP, min HP, max HP, following
            // showEstimate's parameters.
            int[] stats = IvCalculator.calculateStats(this.pokemon, this.POKEMON_LEVEL);
            this.view.showEstimate(stats[0], stats[1], stats[2], stats[3]);
            this.view.showPercentage(this.calculator.calculatePercentage(this.POKEMON_LEVEL));
        }
    }

    public void saveState() {
        PreferencesStore.saveState(getContext(), this.TRAINER_LEVEL, this.POKEMON_LEVEL, this.POKEMON_CP, this.POKEMON_HP);
    }

    public void saveLevel(int level) {
        PreferencesStore.saveTrainerLevel(getContext(), level);
    }
}
