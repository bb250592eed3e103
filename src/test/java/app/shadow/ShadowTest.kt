/*
 * Covers the shadow layout's value plumbing: the clamp functions, a property delegate that clamps
 * before storing and notifies only on change, and an updater selected by an integer kind that
 * writes into a ShadowLayout.
 */
package app.shadow

import android.content.Context
import android.view.View
import net.orandja.shadowlayout.ShadowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShadowTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Hosting the delegate as a View property gives it a real View receiver.
     */
    class V(c: Context, d: ViewPropertyDelegate) : View(c) { var r by d }

    @Test
    fun clamps() {
        // The radius clamp keeps values within 0..25, so 30 becomes 25 and -1 becomes 0.
        assertEquals(listOf(25f, 0f, 3f), listOf(30, -1, 3).map { FloatCoercer.RADIUS_CLAMP(it) })
        // The downscale clamp's lower bound is 0.1, so 0 is raised to it.
        assertEquals(listOf(0.1f, 2f), listOf(0, 2).map { FloatCoercer.DOWNSCALE_CLAMP(it) })
        assertEquals(listOf(0f, 4f), listOf(-3f, 4f).map { FloatCoercer.NON_NEGATIVE_CLAMP(it) })
    }

    @Test
    fun delegateStoresClampedValueAndNotifiesOnChange() {
        val changes = ArrayList<Any?>()
        val v = V(ctx, ViewPropertyDelegate(1f, FloatCoercer.RADIUS_CLAMP) { changes.add(it) })
        v.r = 30f
        assertEquals(25f, v.r)
        // After clamping, 25f equals the stored value, so no change is reported. The listener sees
        // only clamped values that differ.
        v.r = 25f
        v.r = 2f
        assertEquals(listOf<Any?>(25f, 2f), changes)
    }

    @Test
    fun shadowUpdates() {
        val l = ShadowLayout(ctx).apply { shadow_radius = 10f; shadow_downscale = 2f }
        ShadowUpdater(l, 2)(true)
        assertEquals(true, l.shadowDirty)
        ShadowUpdater(l, 0)(2)
        // The expected values match radius divided by downscale: 10 / 2 = 5 here, then 8 / 2 = 4
        // below.
        assertEquals(5f, l.blurRadius)
        ShadowUpdater(l, 1)(8f)
        assertEquals(4f, l.blurRadius)
    }
}
