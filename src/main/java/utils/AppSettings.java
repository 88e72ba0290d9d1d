package utils;

/**
 * Settings shared by the screens: the search radius in metres, the share text and the servers'
 * addresses (the start and the tests point these at a server on this machine).
 */
public class AppSettings {

    public static int searchRange = 5000;

    public static String shareText = "Find the ATMs around you with ATM Finder: https://play.google.com/store/apps/details?id=samplelabs.atmfinder";

    public static String serverUrl = "http://203.0.113.10/";

    public static String directionsUrl = "https://maps.googleapis.com/maps/api/directions/json?";
}
