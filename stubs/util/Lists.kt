// Stand-in for the shrunk one-element list helper (kotlin's listOf(element)).
package util

object Lists {
    fun <T> of(element: T): List<T> = listOf(element)
}
