// Stand-in for kotlinx.serialization's SerialDescriptor, its kinds, ClassSerialDescriptorBuilder and SerialDescriptorImpl.
package descriptors

interface Descriptor {
    val serialName: String
}

enum class DescriptorKind { STRING, OPEN }

class DescriptorBuilder(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<Descriptor>()

    /**
     * Duplicate names are kept here, whereas kotlinx.serialization's builder throws on them.
     */
    fun element(elementName: String, descriptor: Descriptor) {
        elementNames += elementName
        elementDescriptors += descriptor
    }
}

class BasicDescriptor(
    override val serialName: String,
    val kind: DescriptorKind,
    val elementNames: List<String>,
    val elementDescriptors: List<Descriptor>
) : Descriptor
