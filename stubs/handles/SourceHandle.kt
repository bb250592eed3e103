// Stand-in for a native source handle.
package handles

class SourceHandle
