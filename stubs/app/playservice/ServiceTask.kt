// Stand-in for a Play Core service request step: kind 0 connects then runs the request, any other kind is the request, which fails as no store service is bound.
package app.playservice

import app.review.ReviewErrors
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.a

class ServiceTask(private val owner: Any, private val source: TaskCompletionSource<*>, private val next: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (next as Runnable).run()
            else -> source.trySetException(a(Status(-1, ReviewErrors.messages[-1])))
        }
    }
}
