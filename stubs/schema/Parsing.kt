// Stand-in for a layout engine's parsing schema: parsing errors, their logger and environment, parsed entities.
package schema

class ParsingException(message: String, cause: Throwable? = null) : Exception(message, cause)

fun interface ErrorLogger { fun logError(e: Exception) }

fun interface ParsingEnv { fun logger(): ErrorLogger }

interface ParsedEntity
