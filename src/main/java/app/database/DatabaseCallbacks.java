package app.database;

/**
 * Marks a database helper of the ad SDK.
 */
public interface DatabaseCallbacks {
}
