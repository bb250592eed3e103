// Stand-in for a shared event marker interface.
package shared

interface Event
