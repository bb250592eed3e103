// Stand-in for the layout engine's image scale schema.
package schema

enum class ScaleMode { FILL, FIT, STRETCH, NO_SCALE }
