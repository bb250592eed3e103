// Stand-in for a layout engine's item transform (raw JSON value to typed value, null to drop).
package transforms

typealias ItemTransform = (Any?) -> Any?
