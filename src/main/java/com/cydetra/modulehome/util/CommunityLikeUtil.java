/*
 * Optimistically likes a community post: the post and its on-screen count change at once, the
 * server request goes out only when the like animation ends, and the change is rolled back if the
 * request fails. The tapped view's tag must hold the like view, whose own tag may hold the count
 * TextView. Only a post that is not yet liked is changed; for a post already liked the call does
 * nothing. All calls share one static CommunityHttpApi.
 */
package com.cydetra.modulehome.util;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.vm.CommunityHttpApi;

public class CommunityLikeUtil {

    public static CommunityHttpApi httpApi = new CommunityHttpApi();

    public static CommunityHttpApi getHttpApi() {
        return httpApi;
    }

    public static void toggleLike(String postId, final View tag, final CommunityPost post,
                                  final LifecycleOwner lifecycleOwner) {
        if (tag == null || post == null || lifecycleOwner == null || TextUtils.isEmpty(postId)) {
            return;
        }

        // Without a View in the tag there is nothing to update or animate, so the call does
        // nothing.
        final Object tagObj = tag.getTag();
        if (tagObj != null && tagObj instanceof View) {
            final View likeView = (View) tagObj;
            final boolean mSelected = post.isLiked();
            if (!mSelected) {
                // When there is no network, the call shows an error toast and leaves the post
                // untouched.
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtils.showShortToastById(R.string.app_recycler_error);
                    return;
                }
                try {
                    post.setLiked(true);
                    post.setLikeCount(post.getLikeCount() + 1);
                    Object viewObj = likeView.getTag();
                    if (viewObj != null && viewObj instanceof TextView) {
                        ((TextView) viewObj).setText("" + post.getLikeCount());
                        ((TextView) viewObj).setSelected(post.isLiked());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                likeView.setSelected(true);
                // Loaded with the application context, so the animation does not depend on the
                // tapped view's context.
                Animation animation = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.anim_dianzan);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (likeView == null || post == null || lifecycleOwner == null) {
                            return;
                        }
                        // The callback is built with lifecycleOwner, and success needs no UI work
                        // because the liked state is already on screen.
                        getHttpApi().likePost(postId, new LifecycleCallback<String>(lifecycleOwner) {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
                                if (likeView != null) {
                                    likeView.setSelected(false);
                                }
                                try {
                                    // Rollback reverses the optimistic step: liked becomes false
                                    // and the count drops by one, for example from 11 back to 10.
                                    post.setLiked(false);
                                    post.setLikeCount(post.getLikeCount() - 1);
                                    Object viewObj = likeView.getTag();
                                    if (viewObj != null && viewObj instanceof TextView) {
                                        ((TextView) viewObj).setText("" + post.getLikeCount());
                                        ((TextView) viewObj).setSelected(post.isLiked());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                likeView.startAnimation(animation);
            }
        }

    }


}
