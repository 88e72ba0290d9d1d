package models;

/**
 * Answer of /api/launch/atm. Nothing in the app reads its content.
 */
public class APIResponseModel {
}
