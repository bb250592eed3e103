// Stand-in for obfuscated ad-SDK banner pieces: runs the work the target was built with.
package com.monetization.ads.mediation.banner

class d_2(val work: () -> Unit)

class e_2 {
    companion object { fun b(target: d_2) = target.work() }
}
