// Stand-in for a media extractor's track id generator.
package extract

/** Hands out track ids [first], first + [step], ... and format ids "prefix/id". */
class TrackIdSource(private val prefix: Int, private val first: Int, private val step: Int) {
    private var id = Int.MIN_VALUE

    fun generateNewId() {
        id = if (id == Int.MIN_VALUE) first else id + step
    }

    fun trackId(): Int = checkId()

    fun formatId() = "$prefix/${checkId()}"

    private fun checkId(): Int {
        check(id != Int.MIN_VALUE) { "generateNewId() must be called first" }
        return id
    }
}
