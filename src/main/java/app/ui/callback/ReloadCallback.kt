/*
 * Used as a (MediaData?) -> Unit function. For a non-null item it builds an InsertJunkItemJob with
 * the controller and both image views and runs it at once on the calling thread.
 */
package app.ui.callback

import android.widget.ImageView
import app.junk.InsertJunkItemJob
import app.junk.PreviewController
import app.media.model.MediaData

/** A restored item goes back to the head of the card queue; a failed restore (null) changes nothing. */
class ReloadCallback(
    private val controller: PreviewController,
    private val cover: ImageView,
    private val photo: ImageView,
    private val kind: Int,
) : (MediaData?) -> Unit {
    override fun invoke(item: MediaData?) {
        if (item != null) InsertJunkItemJob(controller, item, cover, photo).run()
    }
}
