// Stand-in for the analytics SDK's identifier status (SDK not served).
package io.appmetrica.analytics.coreapi.internal.identifiers

enum class IdentifierStatus { OK, IDENTIFIER_PROVIDER_UNAVAILABLE, INVALID_ADV_ID, UNKNOWN }
