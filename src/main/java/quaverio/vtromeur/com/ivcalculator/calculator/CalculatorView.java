package quaverio.vtromeur.com.ivcalculator.calculator;

import android.content.Context;

import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

public interface CalculatorView {
    Context getContext();

    void showEmpty();

    /**
     * Receives the calculateStats results in index order 0 to 3.
     */
    void showEstimate(int i, int i2, int i3, int i4);

    void showLevel(int i);

    void showPercentage(float f);

    void showPokemon(Pokemon pokemon);

    /**
     * Arguments are the lowest set, the highest set, then the average.
     */
    void showResults(IvSet ivSet, IvSet ivSet2, IvFloatSet ivFloatSet);

    void showStats(int i, float f, int i2, int i3);
}
