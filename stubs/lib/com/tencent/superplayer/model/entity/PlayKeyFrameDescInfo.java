// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.entity.PlayKeyFrameDescInfo): a marked key frame.
package com.tencent.superplayer.model.entity;

public class PlayKeyFrameDescInfo {
}
