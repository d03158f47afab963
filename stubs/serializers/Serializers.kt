// Stand-in for kotlinx.serialization's KSerializer, StringSerializer, TripleSerializer and PluginGeneratedSerialDescriptor.
package serializers

import descriptors.BasicDescriptor
import descriptors.Descriptor
import descriptors.DescriptorKind

interface Serializer<T> {
    val descriptor: Descriptor
}

object TextSerializer : Serializer<String> {
    override val descriptor: Descriptor = BasicDescriptor("kotlin.String", DescriptorKind.STRING, emptyList(), emptyList())
}

class TripleValueSerializer<A, B, C>(
    val firstSerializer: Serializer<A>,
    val secondSerializer: Serializer<B>,
    val thirdSerializer: Serializer<C>
)

// Element i is named elementNames[i] and described by the descriptor of child serializer i.
class GeneratedDescriptor(
    override val serialName: String,
    val elementNames: List<String>,
    private val childSerializers: List<Serializer<*>>
) : Descriptor {
    fun getElementDescriptor(index: Int) = childSerializers[index].descriptor
}
