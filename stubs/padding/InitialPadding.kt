// Stand-in for a UI library's record of a view's padding before insets.
package padding

class InitialPadding(val start: Int, val end: Int, val bottom: Int)
