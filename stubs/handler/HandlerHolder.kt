// Stand-in for the shrunk holder of the Handler a delayed task is posted on.
package handler

import android.os.Handler

class HandlerHolder(val handler: Handler)
