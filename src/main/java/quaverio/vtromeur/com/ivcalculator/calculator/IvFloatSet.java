/*
 * Averaged IVs as floats; the percentage is their sum over 45, so a sum of 30 gives 66.7%.
 */
package quaverio.vtromeur.com.ivcalculator.calculator;

public class IvFloatSet {
    public float attack;

    public float defense;

    public float stamina;

    public float getPercentage() {
        return (this.attack + this.defense + this.stamina) / 45.0f * 100.0f;
    }
}
