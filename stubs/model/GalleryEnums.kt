// Stand-in for the layout engine's gallery property values.
package model

enum class GalleryOrientation { HORIZONTAL, VERTICAL }

enum class GalleryScrollbar { NONE, AUTO }

enum class GalleryScrollMode { PAGING, DEFAULT }
