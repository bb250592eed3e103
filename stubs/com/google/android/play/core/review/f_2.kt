// Stand-in for the Play in-app review service client: no store service is bound in this build, so `a` (the connector) stays null.
package com.google.android.play.core.review

import android.content.Context
import app.logging.PlayLogger
import tasks.TaskRegistry

class f_2(context: Context) {
    /** Package the review is asked for. */
    @JvmField val b: String = context.packageName
    /** Connection to the store's review service; none here. */
    @JvmField val a: TaskRegistry? = null

    companion object {
        @JvmField val c = PlayLogger("ReviewService")
    }
}
