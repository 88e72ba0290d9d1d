package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/** Stand-in for one place prediction. */
public class AutocompletePrediction {

    private final String placeId;
    private final String name;

    AutocompletePrediction(String placeId, String name) {
        this.placeId = placeId;
        this.name = name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle style) {
        return name;
    }
}
