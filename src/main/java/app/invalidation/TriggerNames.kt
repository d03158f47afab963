/*
 * Builds backquoted trigger names, for example steps and INSERT give
 * `room_table_modification_trigger_steps_INSERT`.
 */
package app.invalidation

object TriggerNames {
    fun triggerName(tableName: String, triggerType: String): String {
        return "`room_table_modification_trigger_${tableName}_${triggerType}`"
    }
}
