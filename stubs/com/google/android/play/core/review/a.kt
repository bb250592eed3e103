// Stand-in for the Play in-app review exception: carries the failed request's status.
package com.google.android.play.core.review

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

class a(status: Status) : ApiException(status)
