/*
 * One whole-number IV triple; dividing by 45.0f keeps the math in float, so 15+15+15 gives 100%.
 */
package quaverio.vtromeur.com.ivcalculator.calculator;

public class IvSet {
    public int ivAttack;
    public int ivDefense;
    public int ivStamina;

    public float getPercentage() {
        return (this.ivAttack + this.ivDefense + this.ivStamina) / 45.0f * 100.0f;
    }
}
