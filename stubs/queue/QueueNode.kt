// Stand-in for an event queue's node.
package queue

class QueueNode(val value: Any?) {
    var next: QueueNode? = null
}
