/*
 * Gson target for one page of nearby places: a status string, the token for the following page,
 * and results whose coordinates sit two levels deep. A caller reads a point as
 * result.getGeometry().getLocation().getLat().
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /api/atm: the ATMs of one page and the token of the next page, if any.
 */
public class NearPlace {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Stays null when the key is absent, so a caller must check it before asking for another page.
     */
    @Expose
    @SerializedName("next_page_token")
    private String nextPageToken;
    /**
     * Defaults to an empty list, so a page without "results" still iterates as zero entries.
     */
    @Expose
    @SerializedName("results")
    private List<Result> results = new ArrayList<Result>();

    public String getStatus() {
        return status;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("vicinity")
        private String vicinity;
        @Expose
        @SerializedName("reference")
        private String reference;
        @Expose
        @SerializedName("place_id")
        private String placeId;
        /**
         * Null when an entry has no "geometry", and the chained getLocation() call would then
         * throw.
         */
        @Expose
        @SerializedName("geometry")
        private Geometry geometry;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public String getReference() {
            return reference;
        }

        public String getPlaceId() {
            return placeId;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        @Expose
        @SerializedName("location")
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Primitive doubles: a missing lat or lng reads as 0.0, not null, so an absent coordinate
     * can't be told apart from a real zero.
     */
    public static class Location {
        @Expose
        @SerializedName("lat")
        private double lat;
        @Expose
        @SerializedName("lng")
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
