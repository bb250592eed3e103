// Stand-in for a SQLite open-helper callback, held by the database configuration.
package dbcallback

abstract class DatabaseCallback
