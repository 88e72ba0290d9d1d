package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the place search service: predicts the places of data/places.csv (id, name,
 * latitude, longitude) whose name contains the typed text, ignoring case, and finds them by id.
 */
public class GeoDataApi {

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (String[] place : readPlaces()) {
            if (place[1].toLowerCase().contains(query.trim().toLowerCase())) {
                predictions.add(new AutocompletePrediction(place[0], place[1]));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        List<Place> places = new ArrayList<>();
        for (String[] place : readPlaces()) {
            if (place[0].equals(placeId)) {
                places.add(new Place(new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]))));
            }
        }
        return new PendingResult<>(new PlaceBuffer(places));
    }

    private List<String[]> readPlaces() {
        List<String[]> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(GeoDataApi.class.getResourceAsStream("/data/places.csv"), "UTF-8"))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                places.add(line.split("\\|"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return places;
    }
}
