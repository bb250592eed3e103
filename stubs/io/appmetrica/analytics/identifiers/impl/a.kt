// Stand-in for the analytics SDK's advertising id info (obfuscated name).
package io.appmetrica.analytics.identifiers.impl

data class a(val provider: String, val advId: String?, val limitedAdTracking: Boolean?)
