// Stand-in for kotlinx.serialization's PolymorphicSerializer (its base class).
package serialization

import kotlin.reflect.KClass

class PolymorphicValueSerializer<T : Any>(val baseClass: KClass<T>)
