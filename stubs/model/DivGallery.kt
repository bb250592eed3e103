// Stand-in for the layout engine's gallery block: its properties as expressions of the resolver.
package model

import expr.ExpressionResolver

fun interface Expression<T> {
    fun evaluate(resolver: ExpressionResolver): T
}

class DivGallery(
    val id: String?,
    val orientation: Expression<GalleryOrientation>,
    val scrollbar: Expression<GalleryScrollbar>,
    val columnCount: Expression<Long>?,
    val itemSpacing: Expression<Long>,
    val crossSpacing: Expression<Long>?,
    val scrollMode: Expression<GalleryScrollMode>,
    val defaultItem: Expression<Long>,
    val restrictParentScroll: Expression<Boolean>
)
