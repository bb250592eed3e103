/*
 * Sorts the device's MediaStore images and videos into size, screenshot-or-recording and age
 * categories, and moves, restores or deletes chosen items through parallel coroutine jobs. The
 * scan path queries a content URI, then a builder walks the cursor once and places each row in
 * exactly one list while adding its byte size to that list's total. The move path copies an item
 * into a folder, records it through f_2.dbDao, and only then deletes the source. The batch methods
 * launch one Dispatchers.IO job per item, hand every job the same five-permit semaphore, wait for
 * all of them, and then launch the completion wrapper. The object holds no state between calls, so
 * any method can be called at any time.
 */
package app.cleanup

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toUri
import app.media.model.AllMediaInfo
import app.media.model.DBFileInfo
import app.media.model.MediaCategoryData
import app.media.model.MediaData
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.MediaCleanActivity
import com.example.clean.ui.RecycleBinActivity
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object MediaCleaner {

    /**
     * Moves one media item out of the shared store. It copies the item into destDir, records it,
     * then deletes the original. With deletePermanently set, the item is deleted and nothing is
     * copied. Exceptions are printed and swallowed, so the caller gets no failure signal.
     */
    fun movePhotoToBin(context: Context, deletePermanently: Boolean, mediaData: MediaData, destDir: File) {
        val contentResolver = context.contentResolver
        val uriString = mediaData.uri
        val displayName = mediaData.displayName
        val uri = uriString.toUri()
        // openInputStream sits outside the try, so an exception it throws, such as
        // FileNotFoundException for an item that is already gone, goes to the caller. A null
        // result returns without deleting or copying anything.
        val inputStream = contentResolver.openInputStream(uri) ?: run {
            return
        }
        // In this branch the stream serves only to prove the item can be opened and is closed at
        // once. The delete is not inside any try.
        if (deletePermanently) {
            inputStream.close()
            contentResolver.delete(uri, null, null)
        } else {
            inputStream.use { input ->
                try {
                    // The copy keeps the display name; when destDir already holds that name, a
                    // numbered prefix ("1_a.jpg") keeps both copies.
                    var destinationFile = File(destDir, displayName)
                    var copyNumber = 0
                    // createNewFile creates the file and returns false if the name already exists,
                    // so each pass tries the next prefix: a.jpg, then 1_a.jpg, then 2_a.jpg, and
                    // so on. The first free name is claimed before any bytes are written. If
                    // destDir does not exist, the call throws IOException, which the catch below
                    // handles.
                    while (!destinationFile.createNewFile()) destinationFile = File(destDir, "${++copyNumber}_$displayName")
                    // The inner use closes the output file after the copy, and the outer
                    // inputStream.use closes the source stream, even when an exception is thrown.
                    FileOutputStream(destinationFile).use { input.copyTo(it) }

                    // length() is a byte count, for example 2,097,152 for a 2 MB image.
                    val sizeBytes = destinationFile.length()

                    // The record keeps the name actually written, including any numeric prefix, so
                    // it matches the file on disk and not always mediaData.displayName.
                    val dbInfo = DBFileInfo(
                        displayName = destinationFile.name,
                        sizeBytes = sizeBytes,
                        originalPath = mediaData.path,
                    )
                    f_2.dbDao.insertRecord(dbInfo)

                    // The original is deleted only after the copy and the f_2.dbDao.insertRecord call
                    // complete. If either throws, the catch is reached first and the source stays
                    // in place.
                    contentResolver.delete(uri, null, null)

                } catch (e: Exception) {
                    // Execution leaves the method normally after this, and nothing tells the
                    // caller that the move did not happen.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same steps as movePhotoToBin: copy, record, then delete the source, or only delete when
     * deletePermanently is set.
     */
    fun moveVideoToBin(context: Context, deletePermanently: Boolean, mediaData: MediaData, destDir: File) {
        val contentResolver = context.contentResolver
        val uriString = mediaData.uri
        val displayName = mediaData.displayName
        val uri = uriString.toUri()

        // As in movePhotoToBin, a null stream returns quietly, and an exception from
        // openInputStream reaches the caller.
        val inputStream = contentResolver.openInputStream(uri) ?: run {
            return
        }

        // Permanent deletion closes the probe stream and deletes the item without making a copy or
        // a record.
        if (deletePermanently) {
            inputStream.close()
            contentResolver.delete(uri, null, null)
        } else {
            inputStream.use { input ->
                try {
                    var destinationFile = File(destDir, displayName)
                    var copyNumber = 0
                    // The naming rule is the same as for photos: a taken name gets the next free
                    // numeric prefix, for example 1_clip.mp4.
                    while (!destinationFile.createNewFile()) destinationFile = File(destDir, "${++copyNumber}_$displayName")
                    FileOutputStream(destinationFile).use { input.copyTo(it) }

                    val sizeBytes = destinationFile.length()

                    val dbInfo = DBFileInfo(
                        displayName = destinationFile.name,
                        sizeBytes = sizeBytes,
                        originalPath = mediaData.path,
                    )
                    f_2.dbDao.insertRecord(dbInfo)
                    // As in movePhotoToBin, the source is deleted only once the copy and the record
                    // call have succeeded.
                    contentResolver.delete(uri, null, null)

                } catch (e: Exception) {
                    // Failures are only printed, so the caller still cannot tell a moved video
                    // from one left in place.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs PhotoBinWorker for each item on Dispatchers.IO and calls back after all of them finish.
     * An empty list calls onDone(false) at once, in the calling coroutine, and launches nothing.
     */
    suspend fun deleteImages(scope: CoroutineScope, context: Context, deletePermanently: Boolean, mediaDataList: ArrayList<MediaData>, onDone: ((Boolean)->Unit)?) {
        // With an empty list, onDone runs synchronously with false before any semaphore or job is
        // created.
        if (mediaDataList.isEmpty()) {
            if (onDone != null) {
                onDone(false)
            }
            return
        }

        // One semaphore with five permits is created per call and passed to every job of this
        // batch only. Separate calls do not share it.
        val semaphore = Semaphore(5)
        val coroutineList = arrayListOf<Job>()

        // Each item gets its own job launched on the caller's scope, not as a child of the
        // suspending caller, so cancelling the scope cancels every job. The index argument is not
        // used.
        mediaDataList.forEachIndexed { index, image ->
            val coroutine = scope.launch(Dispatchers.IO) {
                PhotoBinWorker(semaphore, context, deletePermanently, image)(this)
            }
            coroutineList.add(coroutine)
        }
        // joinAll suspends this function until each job has completed, whether it finished, failed
        // or was cancelled. Because of this, the method returns only after the whole batch is
        // done.
        coroutineList.joinAll()

        // The completion wrapper runs in a new coroutine on the scope's own dispatcher, not on
        // Dispatchers.IO, and only after the join above. If the scope has been cancelled, this
        // launch does not run its body.
        scope.launch {
            TrueCallbackRunner(onDone)()
        }
    }

    /**
     * Same pattern as deleteImages, with VideoBinWorker and the activity.
     */
    suspend fun deleteVideos(scope: CoroutineScope, activity: MediaCleanActivity, deletePermanently: Boolean, mediaDataList: ArrayList<MediaData>, onDone: ((Boolean) -> Unit)?) {
        // An empty list is reported the same way as in deleteImages, with a direct onDone(false).
        if (mediaDataList.isEmpty()) {
            if (onDone != null) {
                onDone(false)
            }
            return
        }

        val semaphore = Semaphore(5)
        val coroutineList = arrayListOf<Job>()

        mediaDataList.forEachIndexed { index, image ->
            val coroutine = scope.launch(Dispatchers.IO) {
                // The activity is passed to each VideoBinWorker, and every job receives the same
                // semaphore instance.
                VideoBinWorker(semaphore, activity, deletePermanently, image)(this)
            }
            coroutineList.add(coroutine)
        }
        coroutineList.joinAll()

        scope.launch {
            // This runs only after all the video jobs have been joined.
            TrueCallbackInvoker(onDone)()
        }
    }

    /**
     * Same pattern as deleteImages, with one PhotoRestoreWorker job per item.
     */
    suspend fun restoreRecycledPhotos(scope: CoroutineScope, activity: RecycleBinActivity, mediaDataList: ArrayList<MediaData>, onDone: ((Boolean) -> Unit)?) {
        // An empty selection gives an immediate onDone(false) and launches nothing.
        if (mediaDataList.isEmpty()) {
            if (onDone != null) {
                onDone(false)
            }
            return
        }

        val semaphore = Semaphore(5)
        val coroutineList = arrayListOf<Job>()

        mediaDataList.forEachIndexed { index, image ->
            val coroutine = scope.launch(Dispatchers.IO) {
                // Each restore job receives the shared semaphore, its own MediaData and the
                // activity, and the job's coroutine scope is passed in the invocation.
                PhotoRestoreWorker(semaphore, image, activity)(this)
            }
            coroutineList.add(coroutine)
        }
        coroutineList.joinAll()

        scope.launch {
            BooleanCallbackSuspend(onDone)()
        }
    }

    /**
     * Same pattern as deleteImages, with VideoRestoreWorker.
     */
    suspend fun restoreRecycledVideos(scope: CoroutineScope, activity: RecycleBinActivity, mediaDataList: ArrayList<MediaData>, onDone: ((Boolean) -> Unit)?) {
        // An empty list returns early with onDone(false).
        if (mediaDataList.isEmpty()) {
            if (onDone != null) {
                onDone(false)
            }
            return
        }

        val semaphore = Semaphore(5)
        val coroutineList = arrayListOf<Job>()

        mediaDataList.forEachIndexed { index, image ->
            val coroutine = scope.launch(Dispatchers.IO) {
                // Unlike PhotoRestoreWorker, this worker takes the coroutine scope as its first
                // constructor argument and is invoked with no arguments.
                VideoRestoreWorker(this, semaphore, image, activity)()
            }
            coroutineList.add(coroutine)
        }
        coroutineList.joinAll()

        scope.launch {
            SuccessCallbackSuspend(onDone)()
        }
    }

    /**
     * Same batch pattern as deleteImages for items already in the bin. There is one FileDeleter
     * job per item on Dispatchers.IO, and all of them share one five-permit semaphore. The call
     * suspends until every job completes, then launches CompletionCallbackSuspend. An empty list
     * calls onDone(false) directly.
     */
    suspend fun deleteFromRecycleBin(scope: CoroutineScope, mediaDataList: ArrayList<MediaData>, onDone: ((Boolean) -> Unit)?) {
        if (mediaDataList.isEmpty()) {
            if (onDone != null) {
                onDone(false)
            }
            return
        }

        val semaphore = Semaphore(5)
        val coroutineList = arrayListOf<Job>()

        mediaDataList.forEachIndexed { index, image ->
            val coroutine = scope.launch(Dispatchers.IO) {
                // The job's own scope and the shared semaphore are passed to the constructor, and
                // the instance is invoked with no arguments.
                FileDeleter(this, semaphore, image)()
            }
            coroutineList.add(coroutine)
        }
        coroutineList.joinAll()

        scope.launch {
            // This launch comes after joinAll, so the callback never runs while a delete job is
            // still active.
            CompletionCallbackSuspend(onDone)()
        }
    }

    /**
     * Returns whole days from pastTime to currentTime, both in milliseconds.
     */
    fun daysBetween(currentTime: Long, pastTime: Long): Long {
        // A future timestamp counts as 0 days, which places the item in the newest age bucket. A
        // missing time of -1 is not caught here: currentTime - (-1) gives a very large count, so
        // such items fall into the oldest bucket.
        if(currentTime < pastTime) return 0
        val differenceInMillis = currentTime - pastTime
        // toDays truncates. For example, 10 days and 23 hours (950,400,000 ms) gives 10, and
        // anything under 86,400,000 ms gives 0.
        return TimeUnit.MILLISECONDS.toDays(differenceInMillis)
    }

    /**
     * Queries every external image row with the six columns the builder reads, and returns an
     * empty AllMediaInfo() when the resolver gives no cursor.
     */
    fun scanImages(context: Context): AllMediaInfo {
        val contentResolver = context.contentResolver

        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED,
        )
        // Rows are sorted newest-taken first, and each category list keeps that order because the
        // builder appends in cursor order.
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // No selection is passed, so every image row that the app can read is returned.
        val cursor = contentResolver.query(queryUri, projection, null, null, sortOrder)

        // use closes the cursor after buildImageResult returns or throws.
        return cursor?.use {
            buildImageResult(it)
        } ?: AllMediaInfo()
    }

    /**
     * Same query shape as scanImages against the video table, with the same empty result when the
     * cursor is null.
     */
    fun scanVideos(context: Context): AllMediaInfo {
        val contentResolver = context.contentResolver
        val projection = arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED,
        )
        val sortOrder = "${MediaStore.Video.Media.DATE_TAKEN} DESC"
        val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(queryUri, projection, null, null, sortOrder)

        // The cursor is closed by use, and a null cursor falls back to AllMediaInfo().
        return cursor?.use {
            buildVideoResult(it)
        } ?: AllMediaInfo()
    }

    /**
     * Makes one pass over the cursor and puts each usable row into exactly one of five lists. The
     * screenshot test comes first, and the age buckets by DATE_TAKEN come after it. It then builds
     * a MediaCategoryData for each list that is not empty and formats the total size of every
     * placed row.
     */
    fun buildImageResult(cursor: Cursor): AllMediaInfo {
        val screenshotList = ArrayList<MediaData>()
        val last7DaysList = ArrayList<MediaData>()
        val last30DaysList = ArrayList<MediaData>()
        val last6MonthList = ArrayList<MediaData>()
        val more6MonthList = ArrayList<MediaData>()

        // getColumnIndex returns -1 for a column the cursor lacks. These indexes are looked up
        // once and reused for every row.
        val dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        val sizeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
        val idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        val nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        val takenColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
        val addedColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)

        val currentTime = System.currentTimeMillis()
        var screenshotTotalSize = 0L
        var last7TotalSize = 0L
        var last30TotalSize = 0L
        var last6MonthTotalSize = 0L
        var more6MonthTotalSize = 0L

        // moveToNext starts before the first row, so an empty cursor skips the loop and all five
        // lists stay empty.
        while (cursor.moveToNext()) {
            // If any of the four required columns is missing, the row is skipped. Such rows are
            // still included in cursor.count below.
            if (dataColumnIndex != -1 && sizeColumnIndex != -1 && idColumnIndex != -1 && nameColumnIndex != -1) {
                val path = cursor.getString(dataColumnIndex).toString()
                val sizeMedia = cursor.getLong(sizeColumnIndex)
                val displayName = cursor.getString(nameColumnIndex)
                val mediaID = cursor.getString(idColumnIndex)
                // The content URI is the images base URI plus the row id. This string later goes
                // to openInputStream and delete in the move methods.
                val contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaID)

                var addedTime = -1L
                var takenTime = -1L

                if (addedColumnIndex != -1) {
                    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so this
                    // scaling lets the two be compared. For example, added 1,000,005 s becomes
                    // 1,000,005,000 ms, and taken 1,000,000,000 ms gives a 5,000 ms gap, which
                    // counts as a screenshot.
                    addedTime = cursor.getLong(addedColumnIndex) * 1000 // seconds to ms
                }

                if (takenColumnIndex != -1) {
                    // When the column is absent, takenTime stays -1. That fails the screenshot
                    // time test, and daysBetween then sends the item to the oldest bucket.
                    takenTime = cursor.getLong(takenColumnIndex)
                }

                val mediaDataItem = MediaData(
                    type = "picture",
                    displayName = displayName,
                    uri = contentUri.toString(),
                    path = path,
                    size = sizeMedia,
                    selected = false,
                )

                // Screenshot: named so in its path, or added within 10 s of being taken
                if(path.lowercase().contains("screenshot") || (addedTime > 0 && takenTime > 0 && abs(addedTime - takenTime) < 10000)) {
                    screenshotList.add(mediaDataItem)
                    screenshotTotalSize += sizeMedia
                }
                else {
                    // Because screenshots are checked first, a screenshot taken today never shows
                    // up here. The buckets are 0–6 days, 7–29, 30–179, and 180 or more.
                    // daysBetween returns the same value each time it is called for an item.
                    if(daysBetween(currentTime, takenTime) < 7) {
                        last7DaysList.add(mediaDataItem)
                        last7TotalSize += sizeMedia
                    }
                    else if(daysBetween(currentTime, takenTime) < 30) {
                        last30DaysList.add(mediaDataItem)
                        last30TotalSize += sizeMedia
                    }
                    else if(daysBetween(currentTime, takenTime) < 180) {
                        last6MonthList.add(mediaDataItem)
                        last6MonthTotalSize += sizeMedia
                    }
                    else {
                        more6MonthList.add(mediaDataItem)
                        more6MonthTotalSize += sizeMedia
                    }
                }
            }
        }

        // Each category's size text comes from FileUtils.formatSize, while the grand total below
        // uses this method's own 1024-based formatting.
        val mediaInfoScreenshot = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_screenshots),
            totalSize = FileUtils.formatSize(screenshotTotalSize),
            totalCount = screenshotList.size,
            mediaList = screenshotList,
        )

        val mediaInfoLast7Days = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_7days),
            totalSize = FileUtils.formatSize(last7TotalSize),
            totalCount = last7DaysList.size,
            mediaList = last7DaysList,
        )

        val mediaInfoLast30Days = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_30days),
            totalSize = FileUtils.formatSize(last30TotalSize),
            totalCount = last30DaysList.size,
            mediaList = last30DaysList,
        )

        val mediaInfoLast6Month = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_6months),
            totalSize = FileUtils.formatSize(last6MonthTotalSize),
            totalCount = last6MonthList.size,
            mediaList = last6MonthList,
        )

        val mediaInfoMore6Month = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_longer_6months),
            totalSize = FileUtils.formatSize(more6MonthTotalSize),
            totalCount = more6MonthList.size,
            mediaList = more6MonthList,
        )

        // count is the number of cursor rows, so it can be larger than the sum of the category
        // counts when rows were skipped for missing columns.
        val totalCount = cursor.count
        // Every placed row is in exactly one list, so this sum counts each byte once.
        val totalStorageSize = screenshotTotalSize + last7TotalSize + last30TotalSize + last6MonthTotalSize + more6MonthTotalSize

        val allMediaInfoList = ArrayList<MediaCategoryData>()

        // Empty categories are left out, and the order stays fixed: screenshots, then newest to
        // oldest.
        if(screenshotList.isNotEmpty()) allMediaInfoList.add(mediaInfoScreenshot)
        if(last7DaysList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast7Days)
        if(last30DaysList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast30Days)
        if(last6MonthList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast6Month)
        if(more6MonthList.isNotEmpty()) allMediaInfoList.add(mediaInfoMore6Month)

        // The loop divides by 1024 until the value is below 1024 or TB is reached. For example,
        // 3,221,225,472 bytes becomes 3.00 GB, and 512 stays 512.00 B.
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = totalStorageSize.toDouble()
        var unitIndex = 0

        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        // String.format without a locale uses the default one, so the decimal separator can be a
        // comma, as in 3,00 GB.
        val formattedSize = String.format("%.2f %s", size, units[unitIndex])

        return AllMediaInfo(
            count = totalCount,
            totalSize = formattedSize,
            categoryMediaList = allMediaInfoList,
        )
    }

    /**
     * Same single-pass build as buildImageResult, with six lists. Size is tested first, then the
     * screen-recording test, then the age buckets. Categories that are not empty are returned in
     * that order with a formatted total.
     */
    fun buildVideoResult(cursor: Cursor): AllMediaInfo {
        val bigVideoList = ArrayList<MediaData>()
        val recordingList = ArrayList<MediaData>()
        val last7DaysList = ArrayList<MediaData>()
        val last30DaysList = ArrayList<MediaData>()
        val last6MonthList = ArrayList<MediaData>()
        val more6MonthList = ArrayList<MediaData>()

        // A column that is absent gives -1, and the row check below then skips every row.
        val dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
        val sizeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
        val idColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
        val nameColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
        val takenColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)
        val addedColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)

        val currentTime = System.currentTimeMillis()
        var bigVideoTotalSize = 0L
        var recordingTotalSize = 0L
        var last7TotalSize = 0L
        var last30TotalSize = 0L
        var last6MonthTotalSize = 0L
        var more6MonthTotalSize = 0L

        // Each row that passes the column check lands in exactly one list because of the if /
        // else-if chain.
        while (cursor.moveToNext()) {
            if (dataColumnIndex != -1 && sizeColumnIndex != -1 && idColumnIndex != -1 && nameColumnIndex != -1) {
                val path = cursor.getString(dataColumnIndex)
                val sizeMedia = cursor.getLong(sizeColumnIndex)
                val displayName = cursor.getString(nameColumnIndex)
                val mediaID = cursor.getString(idColumnIndex)
                val contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaID)

                var addedTime = -1L
                var takenTime = -1L

                if (addedColumnIndex != -1) {
                    addedTime = cursor.getLong(addedColumnIndex) * 1000 // seconds to ms
                }

                if (takenColumnIndex != -1) {
                    takenTime = cursor.getLong(takenColumnIndex)
                }

                val mediaDataItem = MediaData(
                    type = "video",
                    displayName = displayName,
                    uri = contentUri.toString(),
                    path = path,
                    size = sizeMedia,
                    selected = false,
                )

                // The threshold is 50,000,000 bytes, decimal, so a 52,428,800-byte (50 MiB) file
                // qualifies and a 49,999,999-byte one does not. Because this check comes first, a
                // large screen recording is listed as a big video.
                if(sizeMedia >= 50 * 1000000) {
                    bigVideoList.add(mediaDataItem)
                    bigVideoTotalSize += sizeMedia
                }
                // Screen recording: named so in its path, or added within 10 s of being taken
                else if(path.lowercase().contains("screen_recording") || path.lowercase().contains("screen recording") || (addedTime > 0 && takenTime > 0 && abs(addedTime - takenTime) < 10000)) {
                    recordingList.add(mediaDataItem)
                    recordingTotalSize += sizeMedia
                }
                else {
                    // Only videos under the size threshold that are not recordings reach the age
                    // buckets, which use the same day limits as images.
                    if(daysBetween(currentTime, takenTime) < 7) {
                        last7DaysList.add(mediaDataItem)
                        last7TotalSize += sizeMedia
                    }
                    else if(daysBetween(currentTime, takenTime) < 30) {
                        last30DaysList.add(mediaDataItem)
                        last30TotalSize += sizeMedia
                    }
                    else if(daysBetween(currentTime, takenTime) < 180) {
                        last6MonthList.add(mediaDataItem)
                        last6MonthTotalSize += sizeMedia
                    }
                    else {
                        more6MonthList.add(mediaDataItem)
                        more6MonthTotalSize += sizeMedia
                    }
                }
            }
        }

        // A category object is built for all six lists, but only those with items are added to the
        // result below.
        val mediaInfoBigVideo = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_big_video),
            totalSize = FileUtils.formatSize(bigVideoTotalSize),
            totalCount = bigVideoList.size,
            mediaList = bigVideoList,
        )

        val mediaInfoRecording = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_recording),
            totalSize = FileUtils.formatSize(recordingTotalSize),
            totalCount = recordingList.size,
            mediaList = recordingList,
        )

        val mediaInfoLast7Days = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_7days),
            totalSize = FileUtils.formatSize(last7TotalSize),
            totalCount = last7DaysList.size,
            mediaList = last7DaysList,
        )

        val mediaInfoLast30Days = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_30days),
            totalSize = FileUtils.formatSize(last30TotalSize),
            totalCount = last30DaysList.size,
            mediaList = last30DaysList,
        )

        val mediaInfoLast6Month = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_6months),
            totalSize = FileUtils.formatSize(last6MonthTotalSize),
            totalCount = last6MonthList.size,
            mediaList = last6MonthList,
        )

        val mediaInfoMore6Month = MediaCategoryData(
            categoryName = FileUtils.getResourceString(R.string.text_longer_6months),
            totalSize = FileUtils.formatSize(more6MonthTotalSize),
            totalCount = more6MonthList.size,
            mediaList = more6MonthList,
        )

        // This is the raw row count, including rows skipped for missing columns.
        val totalCount = cursor.count
        val totalStorageSize = bigVideoTotalSize + recordingTotalSize + last7TotalSize + last30TotalSize + last6MonthTotalSize + more6MonthTotalSize

        val allMediaInfoList = ArrayList<MediaCategoryData>()

        // Big videos come first, then recordings, then age from newest to oldest, and empty lists
        // are left out.
        if(bigVideoList.isNotEmpty()) allMediaInfoList.add(mediaInfoBigVideo)
        if(recordingList.isNotEmpty()) allMediaInfoList.add(mediaInfoRecording)
        if(last7DaysList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast7Days)
        if(last30DaysList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast30Days)
        if(last6MonthList.isNotEmpty()) allMediaInfoList.add(mediaInfoLast6Month)
        if(more6MonthList.isNotEmpty()) allMediaInfoList.add(mediaInfoMore6Month)

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = totalStorageSize.toDouble()
        var unitIndex = 0

        // Same 1024 step as for images, and it stops at TB, so very large totals stay in TB.
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        // Uses the default locale, as in buildImageResult, with two decimals and the unit label.
        val formattedSize = String.format("%.2f %s", size, units[unitIndex])

        return AllMediaInfo(
            count = totalCount,
            totalSize = formattedSize,
            categoryMediaList = allMediaInfoList,
        )
    }
}
