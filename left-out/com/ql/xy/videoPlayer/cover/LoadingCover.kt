/*
 * Shows an image loaded from a URL over the player, and shows or hides it as player and error
 * events arrive. The image is loaded with Glide only when onReceiverBind runs. Player events
 * switch visibility through two fixed lists of codes, and any error hides the cover. When the
 * cover is attached to a window, its visibility follows whether the player is playing.
 */
package com.ql.xy.videoPlayer.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ql.xy.videoPlayer.R
import receiver.BaseCover
import receiver.PlayerStateGetter

class LoadingCover(context: Context, private var coverUrl: String) : BaseCover(context) {


    private var coverView: ImageView? = null

    override fun onReceiverBind() {
        // coverView stays null until this runs. If the layout has no cover_image view, no image is
        // loaded.
        coverView = findViewById(R.id.cover_image)
        coverView?.let { view ->
            Glide.with(view.context)
                .load(coverUrl)
                .into(view)
        }
    }

    /**
     * The five listed states return false and any other value returns true; for example, state 3
     * counts as playback.
     */
    private fun isInPlaybackState(playerStateGetter: PlayerStateGetter): Boolean {
        return when (playerStateGetter.state) {
            -2, -1, 0, 1, 5 -> false
            else -> true
        }
    }

    /**
     * Visibility changes only in a playback state, hidden while playing and shown otherwise. With
     * no state getter, or outside playback, it is left unchanged.
     */
    override fun onCoverAttachedToWindow() {
        val getter = playerStateGetter ?: return
        if (isInPlaybackState(getter)) {
            if (getter.isPlaying) {
                setCoverVisibility(View.GONE)
            } else {
                setCoverVisibility(View.VISIBLE)
            }
        }

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun getCoverLevel(): Int = 0

    override fun onCreateCoverView(context: Context?): View {
        return View.inflate(context, R.layout.cover_loading, null)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // 播放出错 → 隐藏封面
        setCoverVisibility(View.GONE)

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Codes in neither list leave the visibility unchanged.
        when (eventCode) {
            // 隐藏封面
            -99052,
            -99015,
            -99014,
            -99011,
            -99007 -> {
                setCoverVisibility(View.GONE)
            }

            // 展示封面
            -99050,
            -99013,
            -99010,
            -99001 -> {
                setCoverVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * This sets both the cover's visibility and the image view's own. After
     * setCoverVisible(false), a later setCoverVisibility(View.VISIBLE) from an event shows the
     * cover, but the image view stays GONE.
     */
    fun setCoverVisible(visible: Boolean) {
        this.setCoverVisibility(if (visible) View.VISIBLE else View.GONE)
        coverView?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
