// Stand-in for TheRouter's route table (TheRouter is not served): the members the generated route maps
// call, and a lookup by path.
package com.therouter.router

import java.util.concurrent.ConcurrentHashMap

data class RouteItem(
    val path: String,
    val className: String,
    val action: String,
    val description: String
)

private val routeMap = ConcurrentHashMap<String, RouteItem>()

fun addRouteItem(routeItem: RouteItem) {
    routeMap[routeItem.path] = routeItem
}

/** The route registered for [path], or null. */
fun matchRouteMap(path: String): RouteItem? = routeMap[path]

/** Every registered route. */
fun routes(): Collection<RouteItem> = routeMap.values
