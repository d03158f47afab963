// Stand-in for kotlinx.coroutines' FlowCollector; it is the real interface.
package flow

import kotlinx.coroutines.flow.FlowCollector

typealias ValueCollector = FlowCollector<Any?>
