package quaverio.vtromeur.com.ivcalculator.calculator;

import java.util.ArrayList;

import quaverio.vtromeur.com.ivcalculator.PokemonRepository;
import quaverio.vtromeur.com.ivcalculator.model.Pokemon;

/**
 * The game's figures: CP and HP at a level, the IVs that fit them, and the stardust of a power-up.
 */
public class IvCalculator {
    /**
     * CP multiplier of each whole level from 1 to 42.
     */
    private static final double[] CP_MULTIPLIERS = {
            0.094, 0.16639787, 0.21573247, 0.25572005, 0.29024988, 0.3210876, 0.34921268,
            0.37523559, 0.39956728, 0.42250001, 0.44310755, 0.46279839, 0.48168495, 0.49985844,
            0.51739395, 0.53435433, 0.55079269, 0.56675452, 0.58227891, 0.59740001, 0.61215729,
            0.62656713, 0.64065295, 0.65443563, 0.667934, 0.68116492, 0.69414365, 0.70688421,
            0.71939909, 0.7317, 0.73776948, 0.74378943, 0.74976104, 0.75568551, 0.76156384,
            0.76739717, 0.7731865, 0.77893275, 0.78463697, 0.79030001, 0.79530001, 0.8003};

    /**
     * Stardust of one power-up, a tier every two levels from level 1.
     */
    private static final int[] STARDUST = {200, 400, 600, 800, 1000, 1300, 1600, 1900, 2200, 2500,
            3000, 3500, 4000, 4500, 5000, 6000, 7000, 8000, 9000, 10000, 11000};

    private static double multiplier(float level) {
        int whole = (int) level;
        double low = CP_MULTIPLIERS[whole - 1];
        if (level == whole) {
            return low;
        }
        double high = CP_MULTIPLIERS[whole];
        return Math.sqrt((low * low + high * high) / 2);
    }

    private static int cp(Pokemon pokemon, double multiplier, int attack, int defense, int stamina) {
        double cp = (pokemon.baseAttack + attack) * Math.sqrt(pokemon.baseDefense + defense)
                * Math.sqrt(pokemon.baseStamina + stamina) * multiplier * multiplier / 10;
        return Math.max(10, (int) Math.floor(cp));
    }

    private static int hp(Pokemon pokemon, double multiplier, int stamina) {
        return Math.max(10, (int) Math.floor((pokemon.baseStamina + stamina) * multiplier));
    }

    public static ArrayList<IvSet> calculateIvs(int pokemonId, float level, int cp, int hp) {
        Pokemon pokemon = PokemonRepository.getInstance().findPokemon(String.valueOf(pokemonId));
        double multiplier = multiplier(level);
        ArrayList<IvSet> ivs = new ArrayList<>();
        for (int attack = 0; attack <= 15; attack++) {
            for (int defense = 0; defense <= 15; defense++) {
                for (int stamina = 0; stamina <= 15; stamina++) {
                    if (hp(pokemon, multiplier, stamina) == hp && cp(pokemon, multiplier, attack, defense, stamina) == cp) {
                        IvSet iv = new IvSet();
                        iv.ivAttack = attack;
                        iv.ivDefense = defense;
                        iv.ivStamina = stamina;
                        ivs.add(iv);
                    }
                }
            }
        }
        return ivs;
    }

    public static IvFloatSet averageIvs(ArrayList<IvSet> ivs) {
        IvFloatSet average = new IvFloatSet();
        for (IvSet iv : ivs) {
            average.attack += iv.ivAttack;
            average.defense += iv.ivDefense;
            average.stamina += iv.ivStamina;
        }
        if (!ivs.isEmpty()) {
            average.attack /= ivs.size();
            average.defense /= ivs.size();
            average.stamina /= ivs.size();
        }
        return average;
    }

    /**
     * Min CP, max CP, min HP and max HP at that level.
     */
    public static int[] calculateStats(Pokemon pokemon, float level) {
        double multiplier = multiplier(level);
        return new int[]{cp(pokemon, multiplier, 0, 0, 0), cp(pokemon, multiplier, 15, 15, 15),
                hp(pokemon, multiplier, 0), hp(pokemon, multiplier, 15)};
    }

    /**
     * The stardust that the next power-up costs at that level, 0 at the highest level that the
     * trainer level allows.
     */
    public static int calculateStardust(int trainerLevel, float pokemonLevel) {
        if (pokemonLevel >= trainerLevel + 1.5f) {
            return 0;
        }
        return STARDUST[(int) (pokemonLevel - 1) / 2];
    }

    /**
     * The level's place on the level arc, from 0 at level 1 to 100 at level 40.
     */
    public float calculatePercentage(float level) {
        return (float) ((multiplier(level) - CP_MULTIPLIERS[0]) / (CP_MULTIPLIERS[39] - CP_MULTIPLIERS[0]) * 100);
    }
}
