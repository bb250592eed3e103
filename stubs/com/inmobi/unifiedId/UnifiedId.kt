// Stand-in for the ad SDK's unified-id service: keeps the user data; a fetch answers no ids (none are fetched here).
package com.inmobi.unifiedId

import org.json.JSONObject

class InMobiUserDataModel(val data: Map<String, String> = emptyMap())

fun interface InMobiUnifiedIdInterface {
    fun onFetchCompleted(ids: JSONObject?, error: Error?)
}

class InMobiUnifiedIdService {
    companion object {
        var userData: InMobiUserDataModel? = null
        fun a(model: InMobiUserDataModel) { userData = model }
        fun b(callback: InMobiUnifiedIdInterface) = callback.onFetchCompleted(null, null)
    }
}
