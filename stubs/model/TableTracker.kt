// Stand-in for the observer holder of Room's invalidation tracker in the shrunk code.
package model

class TableTracker(val channel: Any?)
