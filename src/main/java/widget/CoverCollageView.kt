/*
 * Builds three equal-height rows of four equal-width, centre-cropped cells at construction, and
 * keeps them in grid so callers can set each cell's image by row and column.
 */
package widget

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

/** A 3 x 4 grid of image cells for the photo collage card. */
class CoverCollageView(context: Context) : LinearLayout(context) {
    /**
     * Rows are added in order, so grid[0] is the top row; a height of 0 with weight 1 shares the
     * height equally among the rows.
     */
    val grid: Array<Array<ImageView?>> = Array(3) {
        val row = LinearLayout(context)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        Array<ImageView?>(4) {
            ImageView(context).also { cell ->
                cell.scaleType = ImageView.ScaleType.CENTER_CROP
                row.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }

    init {
        orientation = VERTICAL
    }
}
