/*
 * Stand-in for RongCloud's ImageMessage (io.rong.message): an image body, read for its thumbnail.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private String thumUri;

    public Uri getThumUri() {
        return thumUri == null ? null : Uri.parse(thumUri);
    }
}
