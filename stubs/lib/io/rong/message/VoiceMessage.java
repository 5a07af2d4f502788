/*
 * Stand-in for RongCloud's VoiceMessage (io.rong.message): a voice body, its audio and length in
 * seconds.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private String uri;
    private int duration;

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public int getDuration() {
        return duration;
    }
}
