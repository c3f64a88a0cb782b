/*
 * Gives the scratch folder named tmp and creates it on each call if it is absent.
 */
package com.lanlatra.basic.util

import java.io.File

object FileUtils {

    // Scratch files, under java.io.tmpdir, which Android points at the app's cache dir.
    @JvmStatic
    fun getTmpDir(): File = File(System.getProperty("java.io.tmpdir"), "tmp").apply { mkdirs() }
}
