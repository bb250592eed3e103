/*
 * Pairs an identifier lookup status with optional advertising ID info and an optional error
 * explanation.
 */
package io.appmetrica.analytics.identifiers.impl

import io.appmetrica.analytics.coreapi.internal.identifiers.IdentifierStatus

internal data class AdvIdResult(
    val status: IdentifierStatus,
    val advIdInfo: AdvIdInfo? = null,
    val errorExplanation: String? = null
)
