// Stand-in for the frame library's view binding, which no registry serves:
// bindView(id) gives the activity's view with that id, looked up once, on first use.
package com.frame.android.binding

import android.app.Activity
import android.view.View

fun <V : View> Activity.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }
