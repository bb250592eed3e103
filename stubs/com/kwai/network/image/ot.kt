// Stand-in for an ad SDK's anchor mark (obfuscated name), only stored by the icon span.
package com.kwai.network.image

class ot
