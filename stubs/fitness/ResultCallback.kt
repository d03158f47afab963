// Stand-in for the shrunk code's fitness.ResultCallback: the (result, error) callback that SuspendTask.kt's readers answer.
package fitness

typealias ResultCallback = (Any?, String?) -> Any?
