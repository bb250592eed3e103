// Stand-in for a layout engine's pager-to-indicator connector.
package pager

class IndicatorConnector
