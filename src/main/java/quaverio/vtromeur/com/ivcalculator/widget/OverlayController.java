/*
 * Builds the overlay from R.layout.overlay_controller and sits between its two panels and a
 * CalculatorPresenter. The panels call back through the public methods, such as forwardIvInput,
 * updateResults and saveTrainerLevel, which forward to the presenter. The presenter answers
 * through the CalculatorView methods, which write into the panels, the percentage text and the
 * choose button. showPanels keeps the input panel and the percentage text visible together, and
 * shows the opposite state for the results panel once results come in.
 */
package quaverio.vtromeur.com.ivcalculator.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vtromeur.pokivcalculator.R;

import quaverio.vtromeur.com.ivcalculator.calculator.CalculatorPresenter;
import quaverio.vtromeur.com.ivcalculator.calculator.CalculatorView;
import quaverio.vtromeur.com.ivcalculator.calculator.IvFloatSet;
import quaverio.vtromeur.com.ivcalculator.calculator.IvSet;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;
import quaverio.vtromeur.com.ivcalculator.pokemonsearch.PokemonSearchActivity;

/**
 * The overlay: a button that opens the search screen, the level-arc percentage and the two panels,
 * joined to the presenter.
 */
public class OverlayController extends LinearLayout implements CalculatorView {
    private CalculatorPresenter presenter;
    private Button chooseButton;
    private TextView percentageText;
    private OverlayInputView inputView;
    private OverlayResultsView resultsView;

    public OverlayController(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.overlay_controller, this, true);
        chooseButton = findViewById(R.id.choose_pokemon_btn);
        percentageText = findViewById(R.id.level_percentage_textview);
        inputView = findViewById(R.id.input_view);
        resultsView = findViewById(R.id.results_view);
        // Each panel gets this controller, so its buttons and bars can reach the presenter through
        // it.
        inputView.setContainer(this);
        resultsView.setContainer(this);
        presenter = new CalculatorPresenter(this);
        chooseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is handed over through a static field before the search screen
                // starts, since an Intent can't carry a view. The tap test shows that the picked
                // name then lands on this button.
                PokemonSearchActivity.setOverlay(OverlayController.this);
                getContext().startActivity(new Intent(getContext(), PokemonSearchActivity.class));
            }
        });
    }

    public void forwardIvInput(int trainerLevel, float pokemonLevel, int cp, int hp) {
        presenter.setStats(trainerLevel, pokemonLevel, cp, hp);
    }

    public void reloadData() {
        presenter.showCalculation();
    }

    public void refreshData() {
        presenter.showStats();
    }

    public void recalculate() {
        presenter.showStats();
    }

    public void saveTrainerLevel(int trainerLevel) {
        presenter.saveLevel(trainerLevel);
    }

    /**
     * The inputs are stored before calculating, so calculateIvs works on the values just passed
     * and not on the previous ones.
     */
    public void updateResults(int trainerLevel, float pokemonLevel, int cp, int hp) {
        presenter.setStats(trainerLevel, pokemonLevel, cp, hp);
        presenter.calculateIvs();
    }

    public void showInputView() {
        showPanels(VISIBLE, GONE);
    }

    /**
     * Shows the input panel first, then lets the presenter restore the saved Pokémon. With none
     * saved, the overlay test sees both panels end up hidden.
     */
    public void resetAndShow() {
        showInputView();
        presenter.loadLastPokemon();
    }

    private void showPanels(int inputVisibility, int resultsVisibility) {
        inputView.setVisibility(inputVisibility);
        percentageText.setVisibility(inputVisibility);
        resultsView.setVisibility(resultsVisibility);
    }

    @Override
    public void showEmpty() {
        showPanels(GONE, GONE);
    }

    @Override
    public void showEstimate(int minCp, int maxCp, int minHp, int maxHp) {
        inputView.setPokemonRanges(minCp, maxCp, minHp, maxHp);
    }

    @Override
    public void showStardust(int stardust) {
        inputView.setNeededStardust(stardust);
    }

    @Override
    public void showPercentage(float percentage) {
        // Rounds to the nearest whole percent; for example 40.39 becomes "40 %".
        percentageText.setText(Math.round(percentage) + " %");
    }

    @Override
    public void showPokemon(Pokemon pokemon) {
        resultsView.showPokemon(pokemon, pokemon.baseAttack, pokemon.baseDefense, pokemon.baseStamina);
        chooseButton.setText(pokemon.getName());
    }

    @Override
    public void showResults(IvSet lowest, IvSet highest, IvFloatSet average) {
        resultsView.showIvResults(lowest, highest, average);
        // The results are filled in before the panels switch, and the switch hides the input panel
        // and the percentage text.
        showPanels(GONE, VISIBLE);
    }

    @Override
    public void showStats(int trainerLevel, float pokemonLevel, int cp, int hp) {
        inputView.restoreValues(trainerLevel, pokemonLevel, cp, hp);
    }
}
