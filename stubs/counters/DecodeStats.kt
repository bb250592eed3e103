// Stand-in for a media player's decoder counters.
package counters

class DecodeStats
