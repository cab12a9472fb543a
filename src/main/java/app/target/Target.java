package app.target;

/**
 * Something that follows the lifecycle of the page it loads for.
 */
public interface Target {
    void onStart();

    void onStop();

    void onDestroy();
}
