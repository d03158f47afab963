// Stand-in for kotlinx.serialization's PolymorphicSerializer (its base class).
package serialization

import kotlin.jvm.internal.e_2
import kotlin.reflect.KClass

class PolymorphicValueSerializer<T : Any>(kClass: KClass<T>) {
    val baseClass = e_2(kClass.java)
}
