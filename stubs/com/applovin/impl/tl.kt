// Stand-in for an ad SDK's obfuscated native ad (its assets by slot).
package com.applovin.impl

class tl(@JvmField val assets: Array<Any?>)
