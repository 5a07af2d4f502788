// Stand-in for the Tencent super player kit (com.tencent.superplayer.SuperPlayerVideoId): a cloud video's file id and signature.
package com.tencent.superplayer;

public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
