/*
 * Checks that a single-thread executor built with NamedThreadFactory runs its task on a thread
 * whose name is exactly the string given to the factory.
 */
package app.threading

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class NamedThreadFactoryTest {

    @Test
    fun namesItsThreads() {
        val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("ad-loader"))
        assertEquals("ad-loader", executor.submit<String> { Thread.currentThread().name }.get(5, TimeUnit.SECONDS))
        executor.shutdown()
    }
}
