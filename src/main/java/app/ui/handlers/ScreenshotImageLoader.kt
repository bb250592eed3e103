/*
 * Picks screenshots out of the device's images for the shortcut clean screen. loadImages queries
 * MediaStore for every image in the external collection, newest taken first. It keeps a row when
 * its path contains "screenshot" in any letter case, or when its added and taken times lie within
 * ten seconds of each other. The query and the whole cursor walk run on the calling thread before
 * the list is returned.
 */
package app.ui.handlers

import android.net.Uri
import android.provider.MediaStore
import app.media.model.MediaData
import com.example.clean.ui.ShortcutCleanActivity
import java.util.Locale
import kotlin.math.abs

class ScreenshotImageLoader(val activity: ShortcutCleanActivity) {

    /**
     * Returns a new list in cursor order, so kept items stay sorted by DATE_TAKEN descending. When
     * nothing matches, the list is empty and never null.
     */
    fun loadImages(): ArrayList<MediaData> {
        val result = ArrayList<MediaData>()
        val resolver = activity.contentResolver
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
        )
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        // Null selection and arguments ask for every row in the collection, so all filtering
        // happens in the loop below.
        val cursor = resolver.query(collection, projection, null, null, sortOrder)
        // A null cursor yields an empty list; use closes the cursor on every exit path.
        cursor?.use {
            val colData = it.getColumnIndex(MediaStore.Images.Media.DATA)
            val colSize = it.getColumnIndex(MediaStore.Images.Media.SIZE)
            val colId = it.getColumnIndex(MediaStore.Images.Media._ID)
            val colName = it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            val colDateTaken = it.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
            val colDateAdded = it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            // The column checks do not change between rows, so a missing required column ends the
            // loop before any row is read.
            while (it.moveToNext() && colData != -1 && colSize != -1 && colId != -1 && colName != -1) {
                val path = it.getString(colData)
                val size = it.getLong(colSize)
                val name = it.getString(colName)
                val mediaId = it.getString(colId)
                // Appending the row id to the collection URI gives the item's content URI; for
                // example, id 42 adds /42 to it.
                val contentUri = Uri.withAppendedPath(collection, mediaId)
                val dateTaken: Long
                val dateAdded: Long
                if (colDateAdded != -1) {
                    // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; multiplying aligns
                    // them. Example: added 1,700,000,005 s becomes 1,700,000,005,000 ms; taken
                    // 1,700,000,000,000 ms gives a 5,000 ms gap, under the 10,000 limit.
                    dateAdded = it.getLong(colDateAdded) * 1000
                } else {
                    // -1 fails the greater-than-zero test below, leaving only the path check.
                    dateAdded = -1
                }
                // As with dateAdded, a missing column gives -1. A stored 0 also turns the time
                // test off, since the test needs both values above zero.
                if (colDateTaken != -1) {
                    dateTaken = it.getLong(colDateTaken)
                } else {
                    dateTaken = -1
                }
                // Each row becomes an item tagged "picture" before the test, and rows that fail
                // the test are dropped.
                val model = MediaData("picture", name, contentUri.toString(), path, size, false)
                // Locale.ROOT keeps the lowercase match independent of the device locale.
                val lowered = path.lowercase(Locale.ROOT)
                // Screenshot when the path says so or when added and taken times lie within 10 seconds
                val isScreenshot = lowered.contains("screenshot") ||
                    (dateAdded > 0 && dateTaken > 0 && abs(dateAdded - dateTaken) < 10000)
                // Example: added 1,700,000,020 s against taken 1,700,000,000,000 ms is a 20,000 ms
                // gap, so /DCIM/Camera/IMG_1.jpg is dropped, while /Pictures/Screenshots/a.png is
                // kept whatever its times.
                if (isScreenshot) {
                    result.add(model)
                }
            }
        }
        return result
    }
}
