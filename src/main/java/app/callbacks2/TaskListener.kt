/*
 * Adapts one target object to several callback interfaces, with the id deciding how task results
 * are routed. On success, ids 0, 12 and 14 pass the result to a FitnessCallback, even ids 2 to 10
 * to a LambdaDispatcher, and every other id to a SubscriptionCallback. On failure, odd ids 1 to 13
 * report through a ListJoinCallback with (null, message) and the rest through a BooleanCallback
 * with (false, message). The class also serves as a database factory and a tab source, where
 * target is a Context or a List.
 */
package app.callbacks2

import android.content.Context
import app.callbacks.LambdaDispatcher
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import database.DatabaseConfig
import database.DatabaseFactory
import database.DatabaseHelper
import framework.RoomOpenHelper

class TaskListener(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : OnSuccessListener<Any?>, OnFailureListener, BaseDivTabbedCardUi.Input, DatabaseFactory {

    override fun create(databaseConfig: DatabaseConfig): DatabaseHelper {
        val c = target as Context
        val str = databaseConfig.name
        val callback = databaseConfig.callback
        if (str.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return RoomOpenHelper(c, str, callback, true, true)
    }

    override fun getTabs(): List<*> {
        return DivTabsBinder.b(target as List<*>)
    }

    override fun onFailure(exception: Exception) {
        val obj = target
        when (id) {
            1, 3, 5, 7, 9, 11, 13 ->
                (obj as ListJoinCallback).invoke(null, exception.localizedMessage)
            else ->
                (obj as BooleanCallback).invoke(false, exception.localizedMessage)
        }
    }

    override fun onSuccess(obj: Any?) {
        when (id) {
            0, 12, 14 -> (target as FitnessCallback).invoke(obj)
            2, 4, 6, 8, 10 -> (target as LambdaDispatcher).invoke(obj)
            else -> (target as SubscriptionCallback).invoke(obj)
        }
    }
}
