/*
 * Input panel of an overlay where the user sets trainer level, pokemon level, CP and HP with seek
 * bars and plus/minus buttons, and each change is pushed to an OverlayController. Each bar stores
 * an offset from a minimum: trainer level, CP and HP in steps of one, pokemon level in half-level
 * steps, so a value is min + progress or min + progress / 2. The listenerEnabled flag gates
 * onProgressChanged, so range changes and restores made by code are not taken as user input.
 * setContainer must be called before any user change, the results button, setPokemonRanges or
 * restoreValues, because all of those paths call the controller.
 */
package quaverio.vtromeur.com.ivcalculator.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.vtromeur.pokivcalculator.R;

import quaverio.vtromeur.com.ivcalculator.AppInitializer;

public class OverlayInputView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives value changes, the results request and trainer-level saves; it is null until
     * setContainer runs.
     */
    private OverlayController container;
    private TextView playerLevelText;
    private TextView cpText;
    private TextView stardustText;
    private TextView hpText;
    private TextView cpRangeText;
    private TextView hpRangeText;
    private SeekBarCompat playerLevelSeekBar;
    private SeekBarCompat pokemonLevelSeekBar;
    private SeekBarCompat cpSeekBar;
    private SeekBarCompat hpSeekBar;

    /**
     * While false, onProgressChanged ignores every bar, so code can change a max or a progress
     * without it counting as input; each place that clears the flag sets it back to true.
     */
    boolean listenerEnabled=true;

    int trainerLevelMin = 1;
    int trainerLevelMax = 40;
    int trainerLevel = 20;

    int pokemonLevelMin = 1;
    /**
     * Set to trainerLevel + 1.5 whenever the trainer level changes, so trainer level 20 gives
     * 21.5; that half step is why it is a float.
     */
    float pokemonLevelMax = 40f;
    float pokemonLevel = 8f;

    int cpMin = 1;
    int cpMax = 1;
    int cp = 1;

    int hpMin = 1;
    int hpMax = 1;
    int hp = 1;


    public OverlayInputView(Context context) {
        super(context);
        initView();
    }

    public OverlayInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }
    public OverlayInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OverlayInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }


    /**
     * The layout is inflated into this view first, because bindViews and bindButtons look the
     * children up with findViewById.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.light_background_upper_radius);

        LayoutInflater.from(getContext()).inflate(R.layout.pokemon_inputs_overlay_view, this, true);
        bindViews();
        bindButtons();
        AppInitializer.onInputViewCreated();

    }
    private void bindViews() {
        playerLevelText = findViewById(R.id.player_level_textview);
        cpText = findViewById(R.id.pokemon_cp_textview);
        stardustText = findViewById(R.id.needed_stardust_textview);
        hpText = findViewById(R.id.pokemon_hp_textview);
        cpRangeText = findViewById(R.id.pokemon_cp_minmax_textview);
        hpRangeText = findViewById(R.id.pokemon_hp_minmax_textview);
        playerLevelSeekBar = findViewById(R.id.player_level_seekbar);
        pokemonLevelSeekBar = findViewById(R.id.pokemon_level_seekbar);
        cpSeekBar = findViewById(R.id.pokemon_CP_seekbar);
        hpSeekBar = findViewById(R.id.pokemon_HP_seekbar);

        // The bar holds trainerLevel - trainerLevelMin, which gives max 39 and progress 19 for the
        // default level 20.
        playerLevelSeekBar.setMax(trainerLevelMax -trainerLevelMin);
        playerLevelSeekBar.setProgress(trainerLevel -trainerLevelMin);


        // Listeners are attached only after the initial progress is set, so that setup fires no
        // callback while container is still null.
        playerLevelSeekBar.setOnSeekBarChangeListener(this);
        pokemonLevelSeekBar.setOnSeekBarChangeListener(this);
        cpSeekBar.setOnSeekBarChangeListener(this);
        hpSeekBar.setOnSeekBarChangeListener(this);



    }
    private void bindButtons() {
        // One listener serves all seven buttons. Plus and minus move a bar by one step: one point
        // for CP or HP and half a level for the pokemon level. The update itself happens in
        // onProgressChanged. setProgress clamps to 0..max, so a press at either end leaves the
        // value as it is.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.pokemon_lvl_plus_btn:
                        pokemonLevelSeekBar.setProgress(pokemonLevelSeekBar.getProgress()+1);
                        break;
                    case R.id.pokemon_lvl_minus_btn:
                        pokemonLevelSeekBar.setProgress(pokemonLevelSeekBar.getProgress()-1);
                        break;
                    case R.id.pokemon_CP_plus_btn:
                        cpSeekBar.setProgress(cpSeekBar.getProgress()+1);
                        break;
                    case R.id.pokemon_CP_minus_btn:
                        cpSeekBar.setProgress(cpSeekBar.getProgress()-1);
                        break;
                    case R.id.pokemon_HP_plus_btn:
                        hpSeekBar.setProgress(hpSeekBar.getProgress()+1);
                        break;
                    case R.id.pokemon_HP_minus_btn:
                        hpSeekBar.setProgress(hpSeekBar.getProgress()-1);
                        break;
                    // Sends the values as they are held in the fields; the bars are not read here.
                    case R.id.get_results_btn:
                       container.updateResults(trainerLevel,pokemonLevel,cp,hp);
                        break;

                }

            }
        };
        findViewById(R.id.pokemon_lvl_minus_btn).setOnClickListener(listener);
        findViewById(R.id.pokemon_lvl_plus_btn).setOnClickListener(listener);
        findViewById(R.id.pokemon_CP_minus_btn).setOnClickListener(listener);
        findViewById(R.id.pokemon_CP_plus_btn).setOnClickListener(listener);
        findViewById(R.id.pokemon_HP_minus_btn).setOnClickListener(listener);
        findViewById(R.id.pokemon_HP_plus_btn).setOnClickListener(listener);
        findViewById(R.id.get_results_btn).setOnClickListener(listener);
    }


    public void setContainer(OverlayController container) {

        this.container = container;


    }


    /**
     * The bar's max is (pokemonLevelMax - pokemonLevelMin) * 2 half-level steps. With keepRatio
     * the thumb stays at the same fraction: at progress 14 of 41 (level 8), trainer level 30 makes
     * the max 61 and the progress (int)(14 / 41 * 61) = 20, which is level 11, reported through
     * onProgressChanged. Without keepRatio, setMax runs with callbacks off, so a clamped progress
     * is not read as input, and the bar is then placed at pokemonLevel's own step.
     */
    public void updatePokemonLevelRange(boolean keepRatio) {

        if(keepRatio){
            float percent = pokemonLevelSeekBar.getProgress() / (float)pokemonLevelSeekBar.getMax();
            pokemonLevelSeekBar.setMax((int) (pokemonLevelMax *2 - pokemonLevelMin *2));
            pokemonLevelSeekBar.setProgress((int) (percent* pokemonLevelSeekBar.getMax()));
        }else{
            listenerEnabled=false;
            pokemonLevelSeekBar.setMax((int) (pokemonLevelMax * 2 - pokemonLevelMin * 2));
            listenerEnabled=true;
            pokemonLevelSeekBar.setProgress((int) (pokemonLevel * 2 ) - pokemonLevelMin * 2 );
        }




    }

    public void setNeededStardust(int stardust) {
        stardustText.setText(String.format(getResources().getString(R.string.needed_stardust), stardust));
    }

    /**
     * Clamps cp and hp into the new bounds; for example cp 1 with range 500-600 becomes 500 at
     * progress 0. Each setMax runs with callbacks off, because setMax can clamp the progress and
     * report it before the value has been clamped. The setProgress that follows may call
     * onProgressChanged, which stores the same value again.
     */
    public void setPokemonRanges(int minCP, int maxCP, int minHP, int maxHP) {
        cpMin = minCP;
        cpMax=maxCP;
        hpMin = minHP;
        hpMax = maxHP;
        cpRangeText.setText(String.valueOf(cpMin).concat(" - ").concat(String.valueOf(cpMax)));
        hpRangeText.setText(String.valueOf(hpMin).concat(" - ").concat(String.valueOf(hpMax)));

        listenerEnabled=false;
        cp = (Math.min(cpMax,Math.max(cp,cpMin)));
        cpSeekBar.setMax( cpMax -cpMin);
        listenerEnabled=true;
        cpSeekBar.setProgress( cp -cpMin);
        cpText.setText(String.format(getResources().getString(R.string.pokemon_cp), cp));

        listenerEnabled=false;
        hp = (Math.min(hpMax,Math.max(hp,hpMin)));
        hpSeekBar.setMax( hpMax -hpMin);
        listenerEnabled=true;
        hpSeekBar.setProgress( hp -hpMin);
        hpText.setText(String.format(getResources().getString(R.string.pokemon_hp), hp));


        notifyValuesChanged();
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if(listenerEnabled) {
            switch (seekBar.getId()) {
                case R.id.player_level_seekbar:

                    this.trainerLevel = trainerLevelMin + progress ;
                    pokemonLevelMax = trainerLevel +1.5f;
                    playerLevelText.setText(String.format(getResources().getString(R.string.trainer_level), trainerLevel));
                    updatePokemonLevelRange(true);
                    container.saveTrainerLevel(trainerLevel);


                    break;
                case R.id.pokemon_level_seekbar:
                    // For example, progress 15 gives 1 + 7.5 = 8.5.
                    pokemonLevel=pokemonLevelMin+progress/2f;
                    notifyValuesChanged();
                    container.reloadData();
                    notifyLevelChanged();
                    break;
                case R.id.pokemon_CP_seekbar:
                    cp = ( cpMin+progress);
                    cpText.setText(String.format(getResources().getString(R.string.pokemon_cp), cp));
                    notifyValuesChanged();
                    break;
                case R.id.pokemon_HP_seekbar:
                    hp = ( hpMin+ progress);
                    hpText.setText(String.format(getResources().getString(R.string.pokemon_hp), hp));
                    notifyValuesChanged();
                    break;
            }
        }

    }

    private void notifyValuesChanged() {

        container.forwardIvInput(trainerLevel,pokemonLevel,cp,hp);

    }

    private void notifyResultsRefresh() {
        container.recalculate();
    }
    private void notifyLevelChanged(){
        container.refreshData();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Called only from restoreValues with callbacks off, so onProgressChanged does not run; that
     * is why pokemonLevelMax and the label are set here directly.
     */
    private void setTrainerLevel(int trainerLevel) {
        this.trainerLevel = trainerLevel;
        pokemonLevelMax = this.trainerLevel +1.5f;
        playerLevelSeekBar.setProgress(this.trainerLevel -trainerLevelMin);
        playerLevelText.setText(String.format(getResources().getString(R.string.trainer_level), this.trainerLevel));
    }

    public void restoreValues(int trainerLevel,float pokemonLevel,int cp,int hp) {

        // The trainer bar is moved with callbacks off, so the ratio-keeping range update and
        // saveTrainerLevel do not overwrite the restored pokemonLevel. cp and hp are only stored here.
        // Their bars move on the next setPokemonRanges, which clamps them into range.
        listenerEnabled=false;
        this.pokemonLevel=pokemonLevel;
        this.cp = cp;
        this.hp = hp;

        setTrainerLevel(trainerLevel);
        listenerEnabled=true;
        // Runs with callbacks on, so if the progress changes, the pokemon level path of
        // onProgressChanged also notifies the controller. For trainer level 30 and level 25.5 the
        // max is 61 and the progress 49.
        updatePokemonLevelRange(false);
        container.reloadData();

        notifyResultsRefresh();

    }
}
