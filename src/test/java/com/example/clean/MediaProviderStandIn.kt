// Stand-in for the phone's media provider (the host's part): serves MediaStore images and videos
// from the files in external storage, opens and deletes them. Shared by the start command and the tests.
package com.example.clean

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

class MediaProviderStandIn : ContentProvider() {
    /**
     * Ids are handed out the first time a path is seen, counting from 1 in walk order. Nothing
     * ever removes an entry, so a deleted file's id is not reused and files found later keep their
     * own ids.
     */
    private val ids = LinkedHashMap<String, Long>()
    /**
     * Holds DATE_ADDED per path, in seconds, fixed the first time that column is read for the
     * file.
     */
    private val added = HashMap<String, Long>()

    override fun onCreate() = true

    private fun isVideo(uri: Uri) = uri.pathSegments.contains("video")

    /**
     * Lists every image or video under external storage by lowercase extension and gives each new
     * path an id on the way. Queries, opens, deletes and type lookups all walk the tree again, so
     * files copied in later are picked up.
     */
    private fun files(video: Boolean): List<File> {
        val ext = if (video) setOf("mp4", "3gp", "mkv", "webm") else setOf("jpg", "jpeg", "png", "gif", "webp")
        return Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in ext }
            .onEach { ids.getOrPut(it.absolutePath) { ids.size + 1L } }.toList()
    }

    /**
     * Walks the matching media kind first so the id table is current, then maps the uri's trailing
     * id back to its path. Gives null when the id is unknown or the file has since been removed.
     */
    private fun fileOf(uri: Uri): File? {
        val id = ContentUris.parseId(uri)
        files(isVideo(uri))
        return ids.entries.firstOrNull { it.value == id }?.let { File(it.key) }?.takeIf { it.exists() }
    }

    /**
     * Derives one MediaStore column from the file itself. An unknown column gives null, so a
     * selection on it matches only where no argument is given.
     */
    private fun column(file: File, video: Boolean, name: String): Any? = when (name) {
        MediaStore.MediaColumns._ID -> ids[file.absolutePath]
        MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE -> file.name
        MediaStore.MediaColumns.DATA -> file.absolutePath
        MediaStore.MediaColumns.SIZE -> file.length()
        MediaStore.MediaColumns.DATE_TAKEN -> file.lastModified()
        MediaStore.MediaColumns.DATE_ADDED -> added.getOrPut(file.absolutePath) { System.currentTimeMillis() / 1000 } // when indexed
        // Given in seconds, while DATE_TAKEN stays in milliseconds.
        MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
        MediaStore.MediaColumns.MIME_TYPE -> (if (video) "video/" else "image/") + file.extension.lowercase()
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> file.parentFile?.name
        else -> null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val video = isVideo(uri)
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_TAKEN)
        // "a=? AND b=?" selections only, the form the app uses
        val keys = selection?.split(Regex("(?i)\\s+and\\s+"))?.map { it.substringBefore("=").trim() } ?: emptyList()
        // Each key is compared as text with the argument at the same position. With "_size=? AND
        // bucket_display_name=?" and args ["10","DCIM"], only 10-byte files directly inside a DCIM
        // folder remain. A null selection keeps every file.
        var rows = files(video).filter { f ->
            keys.withIndex().all { (i, k) -> column(f, video, k)?.toString() == args?.getOrNull(i) }
        }
        // A uri ending in a number, such as …/images/media/3, narrows the rows to that one id.
        if (uri.lastPathSegment?.toLongOrNull() != null) rows = rows.filter { ids[it.absolutePath] == ContentUris.parseId(uri) }
        if (sort != null) {
            val key = sort.substringBefore(" ")
            // Sorts numerically on the first word of the order clause, with non-numeric or null
            // values counting as 0. "date_added DESC" is sorted ascending and then reversed.
            rows = rows.sortedBy { (column(it, video, key) as? Number)?.toLong() ?: 0L }
            if (sort.contains("DESC", ignoreCase = true)) rows = rows.reversed()
        }
        // Rows carry exactly the requested columns, or the five defaults above when projection is
        // null.
        return MatrixCursor(columns).apply { rows.forEach { f -> addRow(columns.map { column(f, video, it) }) } }
    }

    /**
     * Ignores the selection and deletes the file on disk. Returns 1 only when the file existed and
     * was removed.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        if (fileOf(uri)?.delete() == true) 1 else 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
        fileOf(uri)?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.parseMode(mode)) }

    /**
     * Builds the type from the media kind and the extension, so a .PNG image gives image/png.
     */
    override fun getType(uri: Uri): String? = fileOf(uri)?.let { column(it, isVideo(uri), MediaStore.MediaColumns.MIME_TYPE) as String }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Registers a fresh stand-in as the "media" authority of this Robolectric run. */
        fun install(): MediaProviderStandIn {
            // Each call creates a new provider with empty id and date tables and registers it with
            // the shadow resolver under the MediaStore authority. The app's MediaStore queries,
            // opens and deletes then reach it.
            val provider = Robolectric.buildContentProvider(MediaProviderStandIn::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY }).get()
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
            return provider
        }
    }
}
