// Stand-in for an obfuscated ironSource SDK controller (com.ironsource.sdk.controller.v): takes in vh items.
package com.ironsource.sdk.controller

import com.ironsource.vh

class v_2 {
    val handled = ArrayList<vh>()

    companion object {
        @JvmStatic fun k(controller: v_2, item: vh) { controller.handled.add(item) }
    }
}
