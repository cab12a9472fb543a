// Stand-in for TheRouter's service interceptor (TheRouter is not served).
package com.therouter.inject

interface Interceptor {
    /** The service for [clazz] and [params], or null when this provider has none. */
    fun <T> interception(clazz: Class<T>?, vararg params: Any?): T?
}
