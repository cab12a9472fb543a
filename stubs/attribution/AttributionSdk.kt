// Stand-in for the attribution SDK that reports the install's buy channel (not in this build). Nothing
// here reports a paid channel: every install is organic until a test's own call says otherwise.
package attribution

object AttributionSdk {
    const val ORGANIC = "organic"

    @Volatile
    var buyChannel: String = ORGANIC
        private set

    fun reportBuyChannel(channel: String) {
        buyChannel = channel
    }
}
