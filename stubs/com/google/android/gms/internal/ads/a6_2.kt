// Stand-in for the shrunk query callable that a Room flow runs on every change of its tables.
package com.google.android.gms.internal.ads

import java.util.concurrent.Callable

fun interface a6_2 : Callable<Any?>
