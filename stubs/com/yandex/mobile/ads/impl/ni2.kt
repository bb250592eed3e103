// Stand-in for the review-request completion listener: once a review request succeeds, the review flow is launched.
package com.yandex.mobile.ads.impl

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.d_2

class ni2(private val manager: d_2, private val activity: Activity, private val state: Any?) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
    }
}
