// Stand-in for an image loader's array and bitmap pools.
package pool

import android.graphics.Bitmap

/** Arrays kept for reuse, by type. */
class ArrayRecycler {
    private val free = ArrayList<Any>()

    /** A kept array of [type] with at least [size] elements, or a new one of exactly [size]. */
    fun obtain(type: Class<*>, size: Int): Any {
        val index = free.indexOfFirst { type.isInstance(it) && java.lang.reflect.Array.getLength(it) >= size }
        return if (index >= 0) free.removeAt(index) else java.lang.reflect.Array.newInstance(type.componentType, size)
    }

    /**
     * Keeps every array with no size limit, where the image loader's pool evicts arrays past its
     * byte budget.
     */
    fun put(array: Any) {
        free.add(array)
    }
}

/** Keeps mutable bitmaps for reuse and frees the others. */
class BitmapRecycler {
    val kept = ArrayList<Bitmap>()

    fun recycle(bitmap: Bitmap) {
        if (bitmap.isMutable) kept.add(bitmap) else bitmap.recycle()
    }
}
