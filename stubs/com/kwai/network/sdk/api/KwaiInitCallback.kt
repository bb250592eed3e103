// Stand-in for an ad SDK's initialization callback.
package com.kwai.network.sdk.api

interface KwaiInitCallback {
    fun onSuccess()
    fun onFail(code: Int, message: String?)
}
