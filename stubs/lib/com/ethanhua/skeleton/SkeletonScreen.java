// Stand-in for Skeleton (com.ethanhua.skeleton.SkeletonScreen): a placeholder shown in place of a view until hidden.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
