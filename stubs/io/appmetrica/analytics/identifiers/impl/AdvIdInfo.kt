// Stand-in for the analytics SDK's advertising id info.
package io.appmetrica.analytics.identifiers.impl

data class AdvIdInfo(val provider: String, val advId: String?, val limitedAdTracking: Boolean?)
