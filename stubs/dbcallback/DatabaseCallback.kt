// Stand-in for a SQLite open-helper callback (renamed), held by the database configuration.
package dbcallback

abstract class DatabaseCallback
