// Stand-in for the layout engine's saved gallery state.
package state

data class GalleryState(val visibleItemIndex: Int, val scrollOffset: Int?)
