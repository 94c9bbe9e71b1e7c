/*
 * Checks IvCalculator's figures on the real Pokédex under Robolectric. It covers the IV search and
 * its average, the floor of 10, the average of an empty list, the stardust tiers with the trainer
 * cap, and the level-arc percentage.
 */
package quaverio.vtromeur.com.ivcalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import quaverio.vtromeur.com.ivcalculator.calculator.IvCalculator;
import quaverio.vtromeur.com.ivcalculator.calculator.IvFloatSet;
import quaverio.vtromeur.com.ivcalculator.calculator.IvSet;

@RunWith(RobolectricTestRunner.class)
public class IvCalculatorTest {
    @Test
    public void ivsThatFitAHalfLevelAndTheirAverage() {
        // Loads the Pokédex, which calculateIvs reads through PokemonRepository.
        AppInitializer.initialize();
        ArrayList<IvSet> ivs = IvCalculator.calculateIvs(1, 20.5f, 558, 81);
        assertEquals(13, ivs.size());
        IvFloatSet average = IvCalculator.averageIvs(ivs);
        // The 13 sets sum to 36 attack, 104 defense and 84 stamina, which give these averages.
        assertEquals(36 / 13f, average.attack, 1e-4);
        assertEquals(8f, average.defense, 1e-4);
        assertEquals(84 / 13f, average.stamina, 1e-4);
    }

    @Test
    public void cpAndHpNeverGoBelowTen() {
        AppInitializer.initialize();
        // The minimum CP and HP for id "129" at level 1 are expected to equal the floor of 10 that
        // cp and hp apply.
        int[] stats = IvCalculator.calculateStats(PokemonRepository.getInstance().findPokemon("129"), 1f);
        assertEquals(10, stats[0]);
        assertEquals(10, stats[2]);
    }

    @Test
    public void noIvsAverageToZero() {
        // An empty list skips the division, so each field stays at 0 instead of becoming the NaN
        // of 0 / 0.
        IvFloatSet average = IvCalculator.averageIvs(new ArrayList<IvSet>());
        assertArrayEquals(new float[]{0, 0, 0}, new float[]{average.attack, average.defense, average.stamina}, 0f);
    }

    @Test
    public void stardustByTierAndZeroAtTheTrainersCap() {
        // The index is (int)(level - 1) / 2. Level 2.5 gives 1 / 2 = 0, so 200; level 3 gives 2 /
        // 2 = 1, so 400; level 41 gives 20, so 11000. Level 41.5 reaches trainer level 40 + 1.5,
        // so the cost is 0.
        assertEquals(200, IvCalculator.calculateStardust(40, 2.5f));
        assertEquals(400, IvCalculator.calculateStardust(40, 3f));
        assertEquals(11000, IvCalculator.calculateStardust(40, 41f));
        assertEquals(0, IvCalculator.calculateStardust(40, 41.5f));
        assertEquals(0, IvCalculator.calculateStardust(20, 21.5f));
    }

    @Test
    public void levelArcRunsFromLevelOneToFortyThroughHalfLevels() {
        assertEquals(0f, new IvCalculator().calculatePercentage(1f), 1e-4);
        // Level 1.5 uses sqrt((0.094² + 0.16639787²) / 2) ≈ 0.13514, and (0.13514 - 0.094) /
        // (0.79030001 - 0.094) ≈ 5.908 %.
        assertEquals(5.908f, new IvCalculator().calculatePercentage(1.5f), 1e-3);
        assertEquals(100f, new IvCalculator().calculatePercentage(40f), 1e-4);
    }
}
