package app.country;

/**
 * The lifecycle events a page hands on.
 */
public interface LoadCallback {
    void onStart();

    void onStop();

    void onDestroy();
}
