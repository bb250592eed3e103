// Stand-in for a media library's player implementation (its shared id).
package app.mediaplayer

class Media3PlayerImpl {
    companion object { @JvmField val DEFAULT_ID = 0 }
}
