package app.track;

/**
 * A track chosen for playback.
 */
public interface TrackSelection {
}
