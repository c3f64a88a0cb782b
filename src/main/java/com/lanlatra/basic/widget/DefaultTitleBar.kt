/*
 * A RelativeLayout title bar whose title text is set through its tv_title child.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanlatra.basic.R

// The title bar: holds the back button ib_back and the title tv_title.
class DefaultTitleBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    fun setTitle(title: String) {
        // The view is looked up on each call, so a layout without tv_title fails here.
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
