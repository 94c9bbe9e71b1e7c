/*
 * Result panel of the overlay: it shows a pokemon's name, type, attack and defense stats and its
 * IV ratings, themed by the pokemon's first type. showPokemon writes the stats text and then
 * applies colors, the type label, a generation badge, gradient backgrounds and a background on the
 * parent view. showIvResults fills the rate texts, the min, mean and max percentages and a
 * read-only rating bar tinted by the mean. Construction inflates the layout, connects the close
 * button to the controller, and logs an analytics event.
 */
package quaverio.vtromeur.com.ivcalculator.widget;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vtromeur.pokivcalculator.R;

import quaverio.vtromeur.com.ivcalculator.AppInitializer;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;
import quaverio.vtromeur.com.ivcalculator.calculator.IvFloatSet;
import quaverio.vtromeur.com.ivcalculator.calculator.IvSet;

public class OverlayResultsView extends LinearLayout {

    /**
     * Set through setContainer; the close button calls it, so it must be set before that button
     * can be tapped.
     */
    private OverlayController container;
    private TextView nameText;
    private TextView typeText;
    private TextView statsText;
    private View closeButton;
    private ImageView typeBadge;
    /**
     * Display only: its touches are consumed in bindListeners, and its progress and color come
     * from showIvResults.
     */
    private SeekBar ratingBar;
    private TextView averageText;
    private TextView minText;
    private TextView maxText;
    private TextView attRateText;
    private TextView staRateText;

    public OverlayResultsView(Context context) {
        super(context);
        initView();
    }

    public OverlayResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OverlayResultsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OverlayResultsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Inflating comes before binding so findViewById can find the children. Every construction
     * logs one analytics event named RESULT_VIEW_showed, with the same text as the item name.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.light_background_upper_radius);

        LayoutInflater.from(getContext()).inflate(R.layout.pokemon_result_overlay_view, this, true);
        bindViews();
        bindListeners();
        Bundle selectBundle = new Bundle();
        selectBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "RESULT_VIEW_showed");
        FirebaseAnalytics.getInstance(getContext()).logEvent("RESULT_VIEW_showed", selectBundle);
        AppInitializer.onResultsViewCreated();
    }

    public void setContainer(OverlayController container) {

        this.container = container;
    }


    private void bindViews() {
        nameText = findViewById(R.id.pokemon_name);
        typeText = findViewById(R.id.pokemon_type);
        statsText = findViewById(R.id.pokemon_stats);
        closeButton = findViewById(R.id.close_btn);
        typeBadge = findViewById(R.id.pokemon_type_badge);
        ratingBar = findViewById(R.id.global_rating);
        averageText = findViewById(R.id.global_rating_average_percent);
        minText = findViewById(R.id.global_rating_min_percent);
        maxText = findViewById(R.id.global_rating_max_percent);
        attRateText = findViewById(R.id.pokemon_att_rate);
        staRateText = findViewById(R.id.pokemon_sta_rate);
    }

    private void bindListeners() {
        // Returning true consumes every touch, so the user cannot drag the bar.
        ratingBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Closing returns the overlay to the controller's input view.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.showInputView();
            }
        });
    }


    /**
     * Maps the first type to two theme colors, a type label, a badge and a background for the
     * parent. The string switch matches with equals, so case matters, and any type not listed
     * falls through to the Normal look.
     */
    private void applyPokemon(Pokemon poke) {


        int colorId1;
        int colorId2;
        int typeNameId;
        int imageId;
        // The starting background is kept only by Water and Ice, the two cases that do not set
        // their own.
        int backId = R.drawable.eauglace_backs;
        nameText.setText(poke.getName().toUpperCase());
        switch (poke.getType1()) {
            case "Water":
                colorId1 = R.color.type_water_1;
                colorId2 = R.color.type_water_2;
                typeNameId = R.string.type_water;
                imageId = R.drawable.eau_badge;
                break;
            case "Ice":
                colorId1 = R.color.type_ice_1;
                colorId2 = R.color.type_ice_2;
                typeNameId = R.string.type_ice;
                imageId = R.drawable.glace_badge;
                break;
            case "Steel":
                colorId1 = R.color.type_steel_1;
                colorId2 = R.color.type_steel_2;
                typeNameId = R.string.type_steel;
                imageId = R.drawable.acier_badge;
                backId =  R.drawable.acier_backs;
                break;
            case "Normal":
            default:
                colorId1 = R.color.type_normal_1;
                colorId2 = R.color.type_normal_2;
                typeNameId = R.string.type_normal;
                imageId = R.drawable.normal_badge;
                backId =  R.drawable.normal_backs;
                break;
            case "Ghost":
                colorId1 = R.color.type_ghost_1;
                colorId2 = R.color.type_ghost_2;
                typeNameId = R.string.type_ghost;
                imageId = R.drawable.fantome_badge;
                backId =  R.drawable.herbe_backs;
                break;

            case "Fire":
                colorId1 = R.color.type_fire_1;
                colorId2 = R.color.type_fire_2;
                typeNameId = R.string.type_fire;
                imageId = R.drawable.feu_badge;
                backId =  R.drawable.feudragon_backs;
                break;
            case "Psychic":
                colorId1 = R.color.type_psychic_1;
                colorId2 = R.color.type_psychic_2;
                typeNameId = R.string.type_psychic;
                imageId = R.drawable.psy_badge;
                backId =  R.drawable.psy_backs;

                break;

            case "Electric":
                colorId1 = R.color.type_electric_1;
                colorId2 = R.color.type_electric_2;
                typeNameId = R.string.type_electric;
                imageId = R.drawable.electrique_badge;
                backId =  R.drawable.electrique_backs;

                break;
            case "Dragon":
                colorId1 = R.color.type_dragon_1;
                colorId2 = R.color.type_dragon_2;
                typeNameId = R.string.type_dragon;
                imageId = R.drawable.dragon_badge;
                backId =  R.drawable.feudragon_backs;

                break;
            case "Fairy":
                colorId1 = R.color.type_fairy_1;
                colorId2 = R.color.type_fairy_2;
                typeNameId = R.string.type_fairy;
                imageId = R.drawable.fee_badge;
                backId =  R.drawable.fee_backs;
                break;
            case "Rock":
                colorId1 = R.color.type_rock_1;
                colorId2 = R.color.type_rock_2;
                typeNameId = R.string.type_rock;
                imageId = R.drawable.roche_badge;
                backId =  R.drawable.roche_backs;

                break;
            case "Grass":
                colorId1 = R.color.type_grass_1;
                colorId2 = R.color.type_grass_2;
                typeNameId = R.string.type_grass;
                imageId = R.drawable.herbe_badge;
                backId =  R.drawable.herbe_backs;

                break;
            case "Bug":
                colorId1 = R.color.type_bug_1;
                colorId2 = R.color.type_bug_2;
                typeNameId = R.string.type_bug;
                imageId = R.drawable.insecte_badge;
                backId =  R.drawable.insecte_backs;

                break;

            case "Ground":
                colorId1 = R.color.type_ground_1;
                colorId2 = R.color.type_ground_2;
                typeNameId = R.string.type_ground;
                imageId = R.drawable.terre_badge;
                backId =  R.drawable.terre_backs;


                break;

            case "Dark":
                colorId1 = R.color.type_dark_1;
                colorId2 = R.color.type_dark_2;
                typeNameId = R.string.type_dark;
                imageId = R.drawable.dark_badge;
                backId =  R.drawable.dark_backs;


                break;
            case "Poison":
                colorId1 = R.color.type_poison_1;
                colorId2 = R.color.type_poison_2;
                typeNameId = R.string.type_poison;
                imageId = R.drawable.poison_badge;
                backId =  R.drawable.poison_backs;


                break;
            case "Fighting":
                colorId1 = R.color.type_fighting_1;
                colorId2 = R.color.type_fighting_2;
                typeNameId = R.string.type_fighting;
                imageId = R.drawable.combat_badge;
                backId =  R.drawable.combat_backs;


                break;


        }
        // color1 colors the type label and starts each gradient; color2 colors the name and ends
        // each gradient.
        int color1 = getResources().getColor(colorId1);
        int color2 = getResources().getColor(colorId2);

        typeText.setText(String.format(getResources().getString(R.string.poke_type), getResources().getString(typeNameId)));
        typeText.setTextColor(color1);

        // Ids up to 151 get the g1 badge and larger ones g2, so "152" gives g2. The id must be a
        // numeric string, or parseInt throws NumberFormatException.
        int generationBadgeId =Integer.parseInt(poke.id)<=151? R.drawable.g1: R.drawable.g2;


        // Puts the badge to the right of the type text, sized to its intrinsic bounds.
        typeText.setCompoundDrawablesWithIntrinsicBounds(0,0,generationBadgeId , 0);


        nameText.setTextColor(color2);
        typeBadge.setImageResource(imageId);


        ((ViewGroup)getParent()).setBackgroundResource(backId);


        // The close button is rounded on all four corners; the two section titles are rounded on
        // the right only and square on the left. Each view gets its own GradientDrawable, because
        // one Drawable instance holds a single set of bounds.
        float radius = getResources().getDimension(R.dimen.overlay_result_close_btn_radius);
        Drawable closeButtonDrawable = createGradient(color1,color2,radius,radius,radius,radius);
        closeButton.setBackground(closeButtonDrawable);
        radius  = getResources().getDimension(R.dimen.overlay_result_title_radius);
        Drawable titleSta = createGradient(color1,color2,0,radius,radius,0);
        findViewById(R.id.pokemon_sta_title).setBackground(titleSta);
        Drawable titleAtt = createGradient(color1,color2,0,radius,radius,0);
        findViewById(R.id.pokemon_att_title).setBackground(titleAtt);


    }

    /**
     * Builds a left-to-right gradient from color1 to color2. setCornerRadii takes an x and a y
     * radius per corner, in the order top-left, top-right, bottom-right, bottom-left. Each value
     * is passed twice, which makes the corners circular.
     */
    private Drawable createGradient(int color1, int color2, float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius) {
        GradientDrawable gradientDrawable =  new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color1,color2});

        gradientDrawable.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        return gradientDrawable;
    }


    /**
     * The stats text is set first, then the theme. applyPokemon also sets the parent's background,
     * so this view must already be inside a ViewGroup parent when showPokemon is called.
     */
    public void showPokemon(Pokemon poke, int att, int def, float sta) {
        setStatsText(att, def, sta);
        applyPokemon(poke);
    }

    private void setStatsText(int att, int def, float sta) {
        statsText.setText(String.format(getResources().getString(R.string.poke_stats),att,def));
    }


    /**
     * Fills the panel from the min, max and mean IV sets; the bar position and its color follow
     * the mean only.
     */
    public void showIvResults(IvSet mMin, IvSet mMax, IvFloatSet mMean) {

        // Attack and defense are summed and shown out of 30, and stamina is shown out of 15, each
        // with one decimal; a mean attack of 12.5 and defense of 10 gives "22.5 / 30".
        attRateText.setText(String.format("%.1f", (mMean.attack + mMean.defense))+" / 30");
        staRateText.setText(String.format("%.1f", mMean.stamina)+" / 15");

        // The cast truncates the sum: 12.5 + 10 + 13.2 = 35.7 sets progress 35.
        ratingBar.setProgress((int) (mMean.attack+mMean.defense+mMean.stamina));

        // Each set's getPercentage is rounded to a whole number, half up, so 72.5 becomes 73.
        int meanPerc = Math.round(mMean.getPercentage());
        int minPerc = Math.round(mMin.getPercentage());
        int maxPerc = Math.round(mMax.getPercentage());

        averageText.setText(meanPerc+" %");
        minText.setText("min:"+minPerc+"%");
        maxText.setText("max:"+maxPerc+"%");
        int color = ratingColor(meanPerc);

        // The progress drawable must be a LayerDrawable with an android.R.id.progress layer.
        // SRC_IN keeps that layer's shape and replaces its color, so only the filled part is
        // tinted.
        LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        progressDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // An all-zero mean shows the no_results toast, after the zeroed values have already been
        // displayed.
        if(mMean.attack ==0 && mMean.defense==0 && mMean.stamina==0 ) {
            Toast.makeText(getContext(),R.string.no_results,Toast.LENGTH_SHORT).show();
        }

    }

    // Interpolates from red (#D82900) to green (#8BF174) by percentage
    private int ratingColor(int ivPercent) {
        // ArgbEvaluator blends the two colors by the fraction ivPercent / 100: 0 gives the first
        // color, 100 the second, and 75 a color three quarters of the way between them.
        int c1 = Color.parseColor("#D82900");
        int c2 = Color.parseColor("#8BF174");
        ArgbEvaluator evaluator = new ArgbEvaluator();
        return (int) evaluator.evaluate(ivPercent / 100f, c1, c2);

    }
}
