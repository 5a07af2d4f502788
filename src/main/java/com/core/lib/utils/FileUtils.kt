/*
 * Formats byte counts and works on directory trees: deletes them, adds up their sizes, and turns
 * path strings into files. getFileByPath gives null for a blank path, so the path-based versions
 * then return false or -1. getDirSize returns -1 for anything that is not an existing directory,
 * and formatSizeOrDefault turns that -1 into "0.00K".
 */
package com.core.lib.utils

import android.annotation.SuppressLint
import java.io.File

object FileUtils {

    /**
     * 格式换文件大小
     *
     * @param length
     */
    @SuppressLint("DefaultLocale")
    fun formatSize(length: Long): String {
        // The bands are powers of 1024. For example, 1536 falls in the KB band: 1536 / 1024 =
        // 1.50KB. The decimal separator follows the default locale.
        return if (length < 0) {
            "0.00K"
        } else if (length < 1024) {
            String.format("%.2fB", length.toDouble())
        } else if (length < 1024 * 1024) {
            String.format("%.2fKB", length.toDouble() / 1024)
        } else if (length < 1024 * 1024 * 1024) {
            String.format("%.2fMB", length.toDouble() / (1024 * 1024))
        } else {
            String.format(
                "%.2fGB",
                length.toDouble() / (1024 * 1024 * 1024)
            )
        }
    }

    /**
     * 删除目录
     *
     * @param file The file.
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    fun deleteRecursively(file: File?): Boolean {
        // A null file gives false, a missing path counts as already deleted, and a regular file
        // gives false.
        if (file == null) return false
        // 目录不存在返回 true
        if (!file.exists()) return true
        // 不是目录返回 false
        if (!file.isDirectory) return false
        // 现在文件存在且是文件夹
        val files = file.listFiles()
        // A null listing, which listFiles returns on an I/O error, is treated like an empty one.
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                if (f.isFile) {
                    // Stops at the first failure, so the remaining entries stay on disk.
                    if (!f.delete()) return false
                } else if (f.isDirectory) {
                    if (!deleteRecursively(f)) return false
                }
            }
        }
        // The directory is removed last because File.delete fails on a directory that is not
        // empty.
        return file.delete()
    }

    /**
     * 删除目录
     *
     * @param dirPath 目录路径
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    fun deleteDirByPath(dirPath: String): Boolean {
        return deleteRecursively(getFileByPath(dirPath))
    }

    /**
     * 获取目录大小
     *
     * @param file The file.
     * @return 目录大小
     */
    fun getDirSize(file: File?): Long {
        if (!isDir(file)) return -1
        var size: Long = 0
        val files = file!!.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                // Only file lengths are added, and subdirectories add their own totals by
                // recursion.
                size += if (f.isDirectory) {
                    getDirSize(f)
                } else {
                    f.length()
                }
            }
        }
        return size
    }

    /**
     * 获取目录大小
     *
     * @param dirPath 目录路径
     * @return 目录大小
     */
    fun getDirSizeByPath(dirPath: String): Long {
        return getDirSize(getFileByPath(dirPath))
    }

    /**
     * 获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    fun getFileByPath(filePath: String): File? {
        return if (isBlank(filePath)) null else File(filePath)
    }

    /**
     * Returns true for null, for an empty string, or when every character passes
     * Character.isWhitespace.
     */
    fun isBlank(string: String?): Boolean {
        if (string == null) return true
        val len = string.length
        for (i in 0 until len) {
            if (!Character.isWhitespace(string[i])) {
                return false
            }
        }
        return true
    }

    /**
     * 格式化目录大小，-1 时返回 "0.00K"
     *
     * @param size
     */
    fun formatSizeOrDefault(size: Long): String {

        return if (size == -1L) "0.00K" else formatSize(size)
    }

    /**
     * 判断是否是目录
     *
     * @param file The file.
     * @return `true`: 是<br></br>`false`: 否
     */
    fun isDir(file: File?): Boolean {
        return file != null && file.exists() && file.isDirectory
    }

    interface OnReplaceListener
}
