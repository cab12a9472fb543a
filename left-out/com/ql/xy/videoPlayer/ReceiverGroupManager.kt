/*
 * Builds a receiver group that holds one loading cover, through a single shared manager. get()
 * creates that manager on first use, and the synchronized block with a second null check stops two
 * threads from each creating one. getLiteReceiverGroup makes empty receiver, cover and wrapper
 * collections and sets a group value. It then creates the cover, binds it to the group and
 * registers it under the key "loading_cover".
 */
package com.ql.xy.videoPlayer

import android.content.Context
import com.kk.taurus.playerbase.widget.a_2
import com.ql.xy.videoPlayer.cover.LoadingCover
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads
import receiver.GroupValue
import receiver.ReceiverGroup

/**
 * 接收器-----{覆盖, 组}
 */
class ReceiverGroupManager private constructor() {
    /**
     * Replaced on every getLiteReceiverGroup call, so it holds only the most recently built cover.
     */
    var loadingCover: LoadingCover? = null

    /**
     * A null group value means a new default GroupValue is used.
     */
    fun getLittleReceiverGroup(context: Context, coverUrl: String): ReceiverGroup {
        return getLiteReceiverGroup(context, null, coverUrl)
    }

    @JvmOverloads
    fun getLiteReceiverGroup(context: Context, groupValue: GroupValue? = null, coverUrl: String): ReceiverGroup {
        val group = ReceiverGroup().apply {
            receivers = ConcurrentHashMap(16)
            covers = emptyList<Nothing>().toMutableList()
            wrappers = CopyOnWriteArrayList()

            // A null argument gets a fresh GroupValue, so the group's value is never null after
            // this.
            if (groupValue == null) {
                this.groupValue = GroupValue()
            } else {
                this.groupValue = groupValue
            }
        }

        val cover = LoadingCover(context, coverUrl)
        loadingCover = cover
        cover.apply {
            key = "loading_cover"
            // The key and the group are set before onReceiverBind, which looks up the image view
            // and starts loading coverUrl into it.
            bindGroup(group)
            onReceiverBind()
        }
        group.receivers.put("loading_cover", cover)
        group.covers.add(cover)
        group.wrappers.forEach { wrapper ->
            (wrapper as a_2).a.attachReceiver(cover)
        }

        return group
    }

    companion object {
        private var instance: ReceiverGroupManager? = null

        fun get(): ReceiverGroupManager {
            return instance ?: synchronized(ReceiverGroupManager::class.java) {
                instance ?: ReceiverGroupManager().also { instance = it }
            }
        }
    }
}
