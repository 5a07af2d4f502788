/*
 * Stand-in for RongCloud's FileMessage (io.rong.message): a file body, read for its server address.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    private String fileUrl;

    public Uri getFileUrl() {
        return fileUrl == null ? null : Uri.parse(fileUrl);
    }
}
