/*
 * Holds one ATM's values: position, bank name and address, place reference and id, an active flag
 * and the distance. The constructor sets all of them and there are no setters, so an instance
 * never changes after it is built. Implementing Serializable lets Java serialization write an
 * instance whole, which Android needs to pass it as an Intent or Bundle extra.
 */
package models;

import java.io.Serializable;

/**
 * One ATM as the list and the map show it; distance is in km from the search origin.
 */
public class ATMInfo implements Serializable {

    private double latitude;
    private double longitude;
    private String bankName;
    private String bankAddress;
    private String placeReference;
    private String placeId;
    private boolean active;
    private double distance;

    /**
     * Arguments come in field order. Latitude, longitude and distance are all plain doubles, so
     * swapping the two coordinates or passing metres for kilometres still compiles.
     */
    public ATMInfo(double latitude, double longitude, String bankName, String bankAddress, String placeReference, String placeId, boolean active, double distance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bankName = bankName;
        this.bankAddress = bankAddress;
        this.placeReference = placeReference;
        this.placeId = placeId;
        this.active = active;
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getPlaceReference() {
        return placeReference;
    }

    public String getPlaceId() {
        return placeId;
    }

    public double getDistance() {
        return distance;
    }
}
