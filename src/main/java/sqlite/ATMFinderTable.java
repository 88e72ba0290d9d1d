/*
 * ORMLite row of the atm_finder table: a generated id plus the address and coordinates of a
 * searched place. The public constructor sets the values and the getters read them back.
 */
package sqlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A searched place kept in the history.
 */
@DatabaseTable(tableName = "atm_finder")
public class ATMFinderTable {

    /**
     * The database assigns this on insert, so the public constructor leaves it at 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String address;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    ATMFinderTable() {
        // for ORMLite
    }

    public ATMFinderTable(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
