/*
 * Renders a GradientShape into a 100 by 100 bitmap and checks single pixels: a rounded solid fill
 * with a stroke, a two-color gradient that starts at the chosen edge, and that clone gives the
 * copy its own arrays. Each test starts from createDefault and sets fields before render, which
 * sets the bounds to the whole bitmap and then draws.
 */
package shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes Robolectric draw Canvas calls into real pixels, which the getPixel
 * checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GradientShapeTest {
    private fun render(shape: GradientShape): Bitmap {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        shape.setBounds(0, 0, 100, 100)
        shape.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun drawsRoundedSolidFillWithStroke() {
        val shape = GradientShape.createDefault().apply {
            colors = intArrayOf(Color.RED)
            radii.fill(30f)
            strokeWidth = 4f
            strokeColor = Color.GREEN
        }
        val bitmap = render(shape)
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        // Row 1 lies inside the 4 px stroke along the top edge.
        assertEquals(Color.GREEN, bitmap.getPixel(50, 1))
        // (1,1) lies outside the 30 px corner arc: the arc's centre is at (30,30), about 41 px
        // away, so nothing is drawn there.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1))
    }

    @Test
    fun drawsGradientFromTheDirectionEdge() {
        val shape = GradientShape.createDefault().apply { colors = intArrayOf(Color.RED, Color.BLUE) }
        var bitmap = render(shape)
        // The limit is 240 rather than 255 to allow for blending at the edge pixel. In the default
        // direction the first color is at the top and the last at the bottom, and RIGHT puts the
        // first color at the right edge.
        assertTrue(Color.red(bitmap.getPixel(50, 0)) > 240 && Color.blue(bitmap.getPixel(50, 99)) > 240)
        shape.direction = GradientDirection.RIGHT
        bitmap = render(shape)
        assertTrue(Color.red(bitmap.getPixel(99, 50)) > 240 && Color.blue(bitmap.getPixel(0, 50)) > 240)
    }

    @Test
    fun cloneCopiesArrays() {
        val shape = GradientShape.createDefault()
        val copy = shape.clone()
        copy.radii[0] = 5f
        assertNotSame(shape.colors, copy.colors)
        assertEquals(0f, shape.radii[0])
    }
}
