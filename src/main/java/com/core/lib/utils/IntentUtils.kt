/*
 * Builds an ACTION_VIEW intent for a file with the APK MIME type. Below Android N it uses a file
 * Uri. From N on it uses a FileProvider content Uri with read permission granted. A new-task flag
 * is added if asked for.
 */
package com.core.lib.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.core.lib.app.config.BaseCommonConstant
import java.io.File

object IntentUtils {

    /**
     * 获取打开文件的意图
     *
     * @param file     文件
     * @param authority FileProvider 的 authority
     * @param newTask  是否开启新的任务栈
     * @return intent
     */
    fun getOpenFileIntent(file: File?, authority: String, newTask: Boolean): Intent? {
        if (file == null) return null
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        val type = BaseCommonConstant.APK_MIME_TYPE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            data = Uri.fromFile(file)
        } else {
            // Assigning flags replaces any earlier ones. The grant lets the receiving app read the
            // content Uri.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must match a declared FileProvider, and the file must lie in its
            // configured paths, or getUriForFile throws.
            data = FileProvider.getUriForFile(AppUtils.getContext(), authority, file)
        }
        intent.setDataAndType(data, type)
        return setNewTaskFlag(intent, newTask)
    }

    fun setNewTaskFlag(intent: Intent, newTask: Boolean): Intent {
        return if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent
    }
}
