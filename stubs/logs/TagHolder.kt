// Stand-in for the layout engine's log-id tag holder.
package logs

class TagHolder(val tag: String)
