// Stand-in for a transport-stream extractor: its section readers by PID and the program map reader.
package ts

import android.util.SparseArray
import core.ByteReader
import core.TimestampShifter
import extract.TrackIdSource
import extractor.ExtractorSink

interface SectionConsumer {
    fun init(adjuster: TimestampShifter?, output: ExtractorSink?, idGenerator: TrackIdSource?)
    fun consume(data: ByteReader)
}

/** The readers registered per PID and the number of program tables still to read. */
class TransportStreamParser {
    val readers = SparseArray<SectionReader>()
    var pendingTables = 0
}

/** Reads the sections of one PID into [consumer]. */
class SectionReader(val consumer: Any)

/** Reads the program map table found on [pid]. */
class ProgramMapReader(val parser: TransportStreamParser, val pid: Int)
