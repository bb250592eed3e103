// Stand-in for the layout engine's value source and read request.
package datasource

class Key(val id: String)

class ValueSource(private val values: Map<String, Any>) {
    fun read(key: Key): Any = values[key.id] ?: throw NoSuchElementException(key.id)
}

class Request(val key: Key) {
    val completed = ArrayList<String>()
    fun complete(id: String) { completed.add(id) }
}
