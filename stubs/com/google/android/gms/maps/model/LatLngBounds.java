package com.google.android.gms.maps.model;

/** Stand-in for an area that biases place predictions; the place stand-in ignores it. */
public class LatLngBounds {
}
