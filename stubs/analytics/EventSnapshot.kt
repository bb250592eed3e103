// Stand-in for an analytics library's event record.
package analytics

class EventSnapshot(val name: String)
