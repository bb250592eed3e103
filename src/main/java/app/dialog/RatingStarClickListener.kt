/*
 * Handles a tap on one rating star: it redraws the stars, shows the result text and records that
 * the rate dialog was answered. Under five stars it schedules the dialog's dismissal after 1.5
 * seconds. At five stars it requests an in-app review and dismisses right away. The review request
 * either fails at once with an error task when the review service has no connector, or adds a
 * completion source to the connector's pending set and posts a connect task to its handler.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.room.r0_2
import app.holder.TaggedHolder
import app.logging.PlayLogger
import app.playservice.ServiceTask
import app.review.ReviewErrors
import com.duty.deviceclean.phonesto.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.yandex.mobile.ads.impl.ni2
import java.util.ArrayList
import java.util.Locale

class RatingStarClickListener(
    val count: Int,
    val stars: ArrayList<ImageView>,
    val dialog: RateDialog,
    activity: FragmentActivity
) : View.OnClickListener {

    /**
     * Used for its application context and passed to the review completion listener.
     */
    val activity: Activity = activity

    override fun onClick(view: View) {
        // The first `count` stars are switched on and the stars above `count` off.
        for (i in 0 until stars.size) {
            stars[i].setImageResource(if (i < count) R.drawable.png_star_on else R.drawable.png_star_off)
        }
        dialog.binding.subtitleText.visibility = View.VISIBLE
        val dao = com.bumptech.glide.f_2.dbDao
        // Written on every tap, before the rating is checked.
        dao.putSetting("rate_dialog", "1")
        if (count != 5) {
            // Posted on the dialog's main handler, so the chosen stars stay visible for 1500 ms
            // before the dialog closes.
            dialog.mainHandler.postDelayed(androidx.activity.DismissDialogTask(dialog, 29), 1500L)
        } else {
            val reviewState = r0_2
            // Falls back to the activity itself when the application context is null.
            val context: Context = activity.applicationContext ?: activity
            val args = arrayOfNulls<Any>(1)
            val reviewImpl = com.google.android.play.core.review.f_2(context)
            val reviewManager = com.google.android.play.core.review.d_2(reviewImpl)
            val reviewService = reviewManager.a
            val logger = com.google.android.play.core.review.f_2.c
            args[0] = reviewService.b
            logger.info("requestInAppReview (%s)", args)
            // With no connector the result is an already failed task carrying "Review Error(-1): "
            // followed by the message stored for code -1 and a documentation link built from the
            // anchor table. If no message exists for -1, the text after the colon is empty.
            val task: Task<Any> = if (reviewService.a == null) {
                val noArgs = arrayOfNulls<Any>(0)
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    PlayLogger.log(logger.tag, "Play Store app is either not installed or not the official version", noArgs)
                }
                val locale = Locale.getDefault()
                val errorArgs = arrayOfNulls<Any>(2)
                errorArgs[0] = -1
                val messages = ReviewErrors.messages
                val code: Int = -1
                errorArgs[1] = if (!messages.containsKey(code)) ""
                else (messages[code] as String) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (ReviewErrors.anchors[code] as String) + ")"
                val message = String.format(locale, "Review Error(%d): %s", *errorArgs)
                val status = Status(-1, message)
                Tasks.forException(com.google.android.play.core.review.a(status))
            } else {
                val source = TaskCompletionSource<Any>()
                val connector = reviewService.a
                val requestTask = ServiceTask(reviewService, source, source, 2)
                // The source is added to the pending set and given its completion listener inside
                // the same lock, before any connection is attempted.
                synchronized(connector.lock) {
                    connector.pending.add(source)
                    source.task.addOnCompleteListener(TaggedHolder(16, connector, source))
                }
                synchronized(connector.lock) {
                    // getAndIncrement returns the previous count, so any value above zero means
                    // another connection is already counted. The only effect is a debug log, and
                    // the connect task is posted either way.
                    if (connector.connectionCount.getAndIncrement() > 0) {
                        val serviceLogger = connector.logger
                        val noArgs = arrayOfNulls<Any>(0)
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            PlayLogger.log(serviceLogger.tag, "Already connected to the service.", noArgs)
                        }
                    }
                }
                val connectTask = ServiceTask(connector, source, requestTask, 0)
                // The connect task wraps the review request task and runs on the connector's own
                // handler, not on the click thread.
                connector.getHandler().post(connectTask)
                source.task
            }
            // The listener is attached whether the task failed up front or is still pending.
            task.addOnCompleteListener(ni2(reviewManager, activity, reviewState))
            // Dismisses without waiting for the review task to finish.
            dialog.dismiss()
        }
    }
}
