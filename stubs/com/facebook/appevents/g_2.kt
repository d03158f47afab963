// Stand-in for kotlinx.serialization's buildSerialDescriptor (no elements), shrunk into Facebook's package.
package com.facebook.appevents

import descriptors.BasicDescriptor
import descriptors.Descriptor
import descriptors.DescriptorKind

object g_2 {
    @JvmStatic
    fun e(serialName: String, kind: DescriptorKind, typeParameters: Array<Descriptor>): Descriptor =
        BasicDescriptor(serialName, kind, emptyList(), emptyList())
}
