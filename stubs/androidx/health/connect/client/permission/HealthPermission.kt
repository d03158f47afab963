// Stand-in for Health Connect's HealthPermission (connect-client): the read permission name of a record type.
package androidx.health.connect.client.permission

import kotlin.reflect.KClass

object HealthPermission {
    fun getReadPermission(recordType: KClass<*>) =
        "android.permission.health.READ_" + recordType.simpleName!!.removeSuffix("Record").uppercase()
}
