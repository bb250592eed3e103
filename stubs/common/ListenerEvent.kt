// Stand-in for a listener-event callback and a consumer (media library utilities).
package common

fun interface ListenerEvent<T> { fun invoke(listener: T) }

fun interface Consumer { fun accept(o: Any?) }
