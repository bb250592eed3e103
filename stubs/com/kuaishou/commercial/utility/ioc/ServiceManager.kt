// Stand-in for an ad SDK's service registry: one implementation per interface.
package com.kuaishou.commercial.utility.ioc

import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, impl: T) {
        services[type] = impl
    }
}
