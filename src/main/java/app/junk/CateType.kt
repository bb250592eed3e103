package app.junk

/** The kind of a junk file; images are listed with a thumbnail. */
enum class CateType { IMAGE }
