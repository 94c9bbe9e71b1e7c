/*
 * Species data read by Gson: each annotation binds a field to a capitalised JSON key such as
 * BaseAttack. The id stays a string and is parsed to a number by the code that lists or stores it.
 */
package quaverio.vtromeur.com.ivcalculator.model;

import com.google.gson.annotations.SerializedName;

public class Pokemon {
    @SerializedName("Name")
    public String name;

    @SerializedName("Id")
    public String id;

    @SerializedName("BaseStamina")
    public int baseStamina;

    @SerializedName("BaseDefense")
    public int baseDefense;

    @SerializedName("BaseAttack")
    public int baseAttack;

    @SerializedName("Type1")
    public String type1;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType1() {
        return this.type1;
    }
}
