package com.google.android.gms.location.places;

/** Stand-in for a kind of place to predict; the place stand-in predicts every kind. */
public class AutocompleteFilter {
}
