// Stand-in for TheRouter's flow-task annotation (TheRouter is not served). The build plugin that reads it
// is not here: the generated ServiceProvider classes in package `a` hold what it made.
package com.therouter.app.flowtask.lifecycle

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class FlowTask(
    val taskName: String,
    val dependsOn: String = "",
    val async: Boolean = false
)
