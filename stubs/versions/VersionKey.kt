// Stand-in for a library's version key.
package versions

data class VersionKey(val name: String)
