// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.entity.PlayImageSpriteInfo): a video's thumbnail sprites.
package com.tencent.superplayer.model.entity;

public class PlayImageSpriteInfo {
}
