// Stand-in for the shrunk ordinal table of a small enum (ordinals 1..n).
package enums

object EnumValues {
    fun ordinals(count: Int) = IntArray(count) { it + 1 }
}
