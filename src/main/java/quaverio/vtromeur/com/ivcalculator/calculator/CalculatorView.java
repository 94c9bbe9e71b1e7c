/*
 * Callbacks the presenter uses to draw its results and to reach a Context for preferences;
 * showStats refills the inputs with restored values.
 */
package quaverio.vtromeur.com.ivcalculator.calculator;

import android.content.Context;

import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

public interface CalculatorView {
    Context getContext();

    void showEmpty();

    void showEstimate(int minCp, int maxCp, int minHp, int maxHp);

    void showStardust(int stardust);

    void showPercentage(float percentage);

    void showPokemon(Pokemon pokemon);

    void showResults(IvSet lowest, IvSet highest, IvFloatSet average);

    void showStats(int trainerLevel, float pokemonLevel, int cp, int hp);
}
