// Stand-in for an ad SDK's crash-report message model.
package com.kwai.network.library.crash.model.message

class ExceptionMessage(@JvmField var message: String? = null)
