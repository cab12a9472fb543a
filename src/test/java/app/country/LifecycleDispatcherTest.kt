/*
 * Checks that LifecycleDispatcher forwards start, stop and destroy to each Target in its
 * lifecycleListeners set, including when a target removes itself from that set during onStart.
 */
package app.country

import app.target.Target
import org.junit.Assert.assertEquals
import org.junit.Test

class LifecycleDispatcherTest {

    private class Recorder(val events: MutableList<String>, val name: String, val afterStart: () -> Unit = {}) : Target {
        override fun onStart() { events.add("$name start"); afterStart() }
        override fun onStop() { events.add("$name stop") }
        override fun onDestroy() { events.add("$name destroy") }
    }

    @Test
    fun forwardsStartStopAndDestroyToItsTargets() {
        val events = ArrayList<String>()
        val dispatcher = LifecycleDispatcher()
        lateinit var once: Recorder
        // once removes itself while start is being dispatched. The test expects no error and no
        // later events for once, while kept still hears all three.
        once = Recorder(events, "once") { dispatcher.lifecycleListeners.remove(once) }
        @Suppress("UNCHECKED_CAST")
        val listeners = dispatcher.lifecycleListeners as MutableSet<Target>
        listeners.add(once)
        val kept = Recorder(events, "kept")
        listeners.add(kept)
        dispatcher.onStart()
        dispatcher.onStop()
        dispatcher.onDestroy()
        assertEquals(listOf("kept start", "kept stop", "kept destroy"), events.filter { it.startsWith("kept") })
        assertEquals(listOf("once start"), events.filter { it.startsWith("once") })
    }
}
