// Stand-in for the shrunk task posted with a delay on a Handler.
package task

fun interface DelayedTask : Runnable
