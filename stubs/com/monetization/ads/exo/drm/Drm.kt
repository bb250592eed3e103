// Stand-in for an ad SDK's obfuscated DRM parts (media DRM m_2 and its provider, event listener, session reference).
package com.monetization.ads.exo.drm

import java.util.UUID

interface m_2 {
    fun interface c_2 { fun a(uuid: UUID): m_2 }
}

/** The media DRM for one scheme. */
class n_2(@JvmField val uuid: UUID) : m_2 {
    companion object {
        @JvmStatic
        fun d(uuid: UUID): m_2 = n_2(uuid)
    }
}

class f_2 {
    /** DRM events: keys loaded (a), keys restored (b), keys removed (c). */
    interface a {
        fun a()
        fun b()
        fun c()
    }
}

class g_2 {
    interface b_2 {
        fun release()

        companion object {
            /** Release of the empty session reference: it holds nothing, so nothing is released. */
            @JvmStatic
            fun b() {}
        }
    }
}
