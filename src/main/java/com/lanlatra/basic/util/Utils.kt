/*
 * Small extension helpers over Android views, Context, Glide and lists.
 */
package com.lanlatra.basic.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

fun getResString(context: Context, id: Int): String = context.getString(id)

fun ImageView.loadImage(model: Any?, options: RequestBuilder<Drawable>.() -> RequestBuilder<Drawable>) {
    // options receives the Glide request and must return it so the caller can chain settings.
    // Glide.with(this) ties the load to the view's lifecycle.
    Glide.with(this).load(model).options().into(this)
}

fun EditText.moveCursorToEnd() = setSelection(text.length)

/**
 * A null list, or an index outside 0 until size, gives null instead of throwing; for example,
 * index 3 of a three-item list.
 */
fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)

fun Context.showToast(resId: Int) = showToast(getString(resId))

fun Context.showToast(message: CharSequence?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
