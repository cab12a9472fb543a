// Stand-in for the ExoPlayer plug-in of the player library (not served): only its name is registered.
package com.kk.taurus.exoplayer;

public final class ExoMediaPlayer {
}
