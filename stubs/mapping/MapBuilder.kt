// Stand-in for an immutable-map builder of a collections library (keeps insertion order; a later key replaces).
package mapping

class MapBuilder<K, V> {
    private val map = LinkedHashMap<K, V>()
    fun put(key: K, value: V): MapBuilder<K, V> = apply { map[key] = value }
    fun build(): Map<K, V> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
}
