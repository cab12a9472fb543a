// Stand-in for TheRouter's flow-task graph (TheRouter is not served): each task runs once the task or
// named node it depends on is done; an async task runs off the calling thread.
package com.therouter.flow

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

interface FlowTaskRunnable : Runnable {
    /** What the task runs, for the log. */
    fun log(): String
}

class Task(
    val async: Boolean,
    val taskId: String,
    val dependsOn: String,
    val runnable: FlowTaskRunnable
)

class Digraph {
    private val tasks = LinkedHashMap<String, Task>()
    private val started = HashSet<String>()
    private val done = HashSet<String>()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "TheRouter-flow").apply { isDaemon = true } }

    /** The ids of the tasks that have run, in the order they finished. */
    val finished: MutableList<String> = CopyOnWriteArrayList()

    @Synchronized
    fun addTask(task: Task) {
        tasks[task.taskId] = task
        if (task.dependsOn in done && started.add(task.taskId)) start(task)
    }

    /** Marks [name] done and starts every task that waits on it. */
    fun runTask(name: String) {
        val ready = synchronized(this) {
            done.add(name)
            tasks.values.filter { it.dependsOn == name && started.add(it.taskId) }
        }
        ready.forEach(::start)
    }

    private fun start(task: Task) {
        val body = Runnable {
            Log.i("TheRouter", "flow task ${task.taskId}: ${task.runnable.log()}")
            task.runnable.run()
            finished.add(task.taskId)
            runTask(task.taskId)
        }
        if (task.async) executor.execute(body) else body.run()
    }
}
