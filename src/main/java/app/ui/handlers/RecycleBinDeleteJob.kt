/*
 * Lets a recycle-bin delete run as a launched coroutine body. invoke hands the items and a
 * RecycleBinConfirmAction to MediaCleaner.deleteFromRecycleBin, which, unlike the restore calls,
 * gets no context. The positions reach only the confirm action and must match the rows of those
 * items.
 */
package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.MediaData
import com.example.clean.ui.RecycleBinActivity
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

/**
 * Coroutine body that deletes these items from the recycle bin; the confirm action gets the
 * positions with mode 0.
 */
class RecycleBinDeleteJob(
    private val activity: RecycleBinActivity,
    private val items: ArrayList<MediaData>,
    private val positions: ArrayList<Int>
) : suspend (CoroutineScope) -> Unit {

    // Runs on the activity's own scope, not the one it is launched in
    override suspend fun invoke(scope: CoroutineScope) {
        MediaCleaner.deleteFromRecycleBin(
            activity.scope,
            items,
            RecycleBinConfirmAction(activity, positions, 0)
        )
    }
}
