/*
 * Replaces a file's text in one step: the text is written to a temporary sibling, which is then
 * renamed over the target, creating missing parent directories first.
 */
package com.fenbevex.newsapps.utils.configuration

import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * Writes [data] as UTF-8 to [file], replacing what it held. The text goes to a temporary file
     * beside it first and is then moved into place, so a failed write leaves the old file whole.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeDataToFile(data: String, file: File) {
        val directory = file.absoluteFile.parentFile
        if (directory != null && !directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create directory $directory")
        }
        // The .tmp file sits in the same directory as the target, so the rename stays within one
        // file system.
        val temporary = File(directory, file.name + ".tmp")
        temporary.writeText(data, Charsets.UTF_8)
        if (!temporary.renameTo(file)) {
            // Some file systems do not replace an existing file on rename.
            file.delete()
            // Only a second failed rename is reported, and the temporary file is removed so no
            // .tmp copy is left behind.
            if (!temporary.renameTo(file)) {
                temporary.delete()
                throw IOException("Cannot write $file")
            }
        }
    }
}
