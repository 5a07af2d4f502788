/*
 * Handles moderator actions on a community post: choosing a ban duration or a delete reason in a
 * dialog, then sending the matching request through CommunityHttpApi and showing the result as a
 * toast. The dialogs and the requests share state. The confirm callbacks store the chosen row in
 * selectedIndex, and submitBan and deletePost read that row from blockDurations or deleteReasons.
 * Only showBlockDialog and showDeleteDialog fill those lists, so a dialog must run before its
 * request. setBlockBean supplies the user and post ids the requests use. A ban first asks the
 * server whether the user is already banned, and it submits only when the user is not.
 */
package com.cydetra.modulehome.vm;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.entity.CommunityBlockBean;
import com.cydetra.modulehome.entity.CommunityBlockPop;
import com.cydetra.modulehome.entity.SelectData;
import com.cydetra.modulehome.util.TimeUtil;
import com.cydetra.modulehome.widget.dialog.CommunityPostBlockDialog;
import com.cydetra.modulehome.widget.dialog.CommunityPostDeleteDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CommunityBlockProvider {

    /**
     * Shared request helper; every network call in this class goes through this one instance.
     */
    public CommunityHttpApi httpApi = new CommunityHttpApi();
    public Activity activity;
    public LifecycleOwner owner;

    /**
     * Starts as an empty bean, so the null checks in submitBan and deletePost only matter after
     * setBlockBean(null).
     */
    public CommunityBlockBean blockBean = new CommunityBlockBean();
    /**
     * Shared by both dialogs: it is an index into blockDurations after a block confirm and into
     * deleteReasons after a delete confirm.
     */
    public int selectedIndex;
    public List<SelectData> deleteReasons;
    public CommunityPostDeleteDialog deleteDialog;
    public CommunityPostBlockDialog blockDialog;
    public List<SelectData> blockDurations;

    public CommunityBlockProvider(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public final void showBanPopup(Activity activity, CommunityBlockPop bean) {
        String nickname = bean.getNickname();
        String bannedTime = "";
        String accountInfo;
        String banTime;
        try {
            // Reads the server time with seconds and re-formats it without them, at minute
            // precision.
            long parseDateTime = TimeUtil.parseDateTime("yyyy-MM-dd HH:mm:ss", bean.getBannedTime());
            bannedTime = TimeUtil.formatTime(parseDateTime, "yyyy-MM-dd HH:mm");
            accountInfo = AppUtils.getString(R.string.info_account_in);
            banTime = AppUtils.getString(R.string.info_had_banned);
        } catch (Exception e) {
            e.printStackTrace();
            accountInfo = AppUtils.getString(R.string.info_account_in);
            bannedTime = bean.getBannedTime();
            banTime = AppUtils.getString(R.string.info_had_banned);
        }
        String days = AppUtils.getString(R.string.info_ban_time_is);
        String day = bean.getDayNum();
        String dayInfo = AppUtils.getString(R.string.info_day);
        String removeBannedTime = AppUtils.getString(R.string.info_deblocking_remain);
        // The remaining time is appended to the label, e.g. a label followed by "1天2小时".
        String removeBannedDays = formatRemainTime(bean.getRemoveBannedTime());
        SpannableString removeBannedTimeSpanableContent = new SpannableString(removeBannedTime + removeBannedDays);
        // The colour span covers only the label prefix, from 0 to its length, so the
        // remaining-time part keeps the default text colour.
        removeBannedTimeSpanableContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, removeBannedTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Remaining time until endTime as days, hours and minutes; the input itself if it cannot be parsed
    public final String formatRemainTime(String endTime) {
        try {
            Date now = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting and re-parsing the current time drops its milliseconds, so both times are
            // at whole-second precision before they are subtracted.
            now = simpleDateFormat.parse(simpleDateFormat.format(now));
            long nowTime = now.getTime();
            Date endDate = simpleDateFormat.parse(endTime);
            long endDateTime = endDate.getTime();
            long diff = endDateTime - nowTime;
            // Example: diff = 95,400,000 ms gives days = 1 (86,400,000); the remainder 9,000,000
            // gives hours = 2 (7,200,000); the last 1,800,000 gives minutes = 30.
            int days = (int) (diff / (1000 * 60 * 60 * 24));
            int hours = (int) (diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            int minutes = (int) (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
            StringBuilder sb = new StringBuilder();
            // Parts that are zero or negative are skipped. A zero hour gives days followed by
            // minutes only, and an end time already past gives an empty string.
            if (days > 0) {
                sb.append(days+"");
                sb.append("天");
            }
            if (hours > 0) {
                sb.append(hours+"");
                sb.append("小时");
            }
            if (minutes > 0) {
                sb.append(minutes+"");
                sb.append("分钟");
            }
            return sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when one of the dates fails to parse.
        return endTime;
    }

    public void setBlockBean(CommunityBlockBean blockBean) {
        this.blockBean = blockBean;
    }

    public void showBlockDialog(Activity activity) {
        // The six options are rebuilt on each call. The confirm position indexes this list, and
        // submitBan later reads the text at that index.
        blockDurations = new ArrayList<>();
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_1), false));
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_3), false));
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_7), false));
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_10), false));
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_30), false));
        blockDurations.add(new SelectData(AppUtils.getString(R.string.info_forever), false));
        blockDialog = new CommunityPostBlockDialog(activity, blockDurations, blockBean.getNickName());
        blockDialog.setClickListener(new CommunityPostBlockDialog.ClickListener() {
            @Override
            public void onCancelBlock(int position) {
                blockDialog.dismiss();
            }

            @Override
            public void onConfirmBlock(int position) {
                blockDialog.dismiss();
                // selectedIndex must be set before fetchBanPopup, because the submitBan call that
                // may follow reads it.
                selectedIndex = position;
                if (owner != null) {
                    fetchBanPopup(owner);
                }
            }

            @Override
            public void onHistoryClick(int position) {
                blockDialog.dismiss();
            }
        });
        blockDialog.show();
    }

    public void showDeleteDialog(Activity activity) {
        // Order matters: deletePost sends the chosen index plus one as the delete type, so
        // reordering these rows changes the type codes sent.
        deleteReasons = new ArrayList<>();
        deleteReasons.add(new SelectData(AppUtils.getString(R.string.info_advertising_content), false));
        deleteReasons.add(new SelectData(AppUtils.getString(R.string.info_love_video_info), false));
        deleteReasons.add(new SelectData(AppUtils.getString(R.string.info_hurt_body), false));
        deleteReasons.add(new SelectData(AppUtils.getString(R.string.info_break_law), false));
        deleteReasons.add(new SelectData(AppUtils.getString(R.string.info_harmful_info), false));
        deleteDialog = new CommunityPostDeleteDialog(activity, deleteReasons);
        deleteDialog.setListener(new CommunityPostDeleteDialog.SureOrCancelListener() {
            @Override
            public void onCancel(int position) {
                deleteDialog.dismiss();
            }

            @Override
            public void onSure(int index) {
                deleteDialog.dismiss();
                // Stored before deletePost, which reads both the reason text and the type from
                // this index.
                selectedIndex = index;
                if (owner != null) {
                    deletePost(owner);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Changes the window's alpha attribute; any exception is printed and not rethrown, so a
     * missing window does not stop the caller.
     */
    public final void setActivityAlpha(Activity activity, float alpha) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the target user is already banned. The answer decides between showing the ban
     * details and submitting a new ban.
     */
    public final void fetchBanPopup(LifecycleOwner owner) {
        httpApi.fetchBanPopup(blockBean.getUserId(), new LifecycleCallback<CommunityBlockPop>(owner) {
            @Override
            public void onSuccess(CommunityBlockPop bean) {
                if (bean != null) {
                    // A value of 1 means already banned, so the existing ban is shown instead of
                    // sending a second one; any other value goes on to submitBan.
                    if ((1 == bean.getBanned())) {
                        if (activity != null) {
                            showBanPopup(activity, bean);
                        }
                    } else {
                        if (owner != null) {
                            submitBan(owner);
                        }
                    }
                } else {
                    // A null body is treated as a failure with an empty message, which shows the
                    // generic loading-error toast.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // An empty server message falls back to the generic loading-error string.
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? activity.getString(R.string.app_loading_error) : message);
            }
        });
    }

    public final void submitBan(LifecycleOwner owner) {
        if (blockBean != null) {
            // Both branches store the chosen text in dayNum; only bannedType differs: "1" for the
            // permanent option, "0" for the others. CommunityHttpApi.submitBan later converts the
            // permanent text into a day count.
            if ("永久".equals(blockDurations.get(selectedIndex).text)) {
                blockBean.setDayNum(blockDurations.get(selectedIndex).text);
                blockBean.setBannedType("1");
            } else {
                blockBean.setDayNum(blockDurations.get(selectedIndex).text);
                blockBean.setBannedType("0");
            }
            httpApi.submitBan(blockBean, new LifecycleCallback<String>(owner) {
                @Override
                public void onSuccess(String jsonStr) {
                    try {
                        // An empty response body produces no toast at all, neither success nor
                        // error.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            boolean result = jsonObject.optBoolean("data");
                            // Success needs both code 200 and a true data field; otherwise the
                            // server's msg is passed on to onFailed.
                            if (200 == code && result) {
                                ToastUtils.showShortToast(AppUtils.getString(R.string.info_banned_success));
                            } else {
                                String msg = jsonObject.optString("msg");
                                onFailed(-1, msg);
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON ends in the generic error toast.
                        e.printStackTrace();
                        onFailed(-1, "");
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    ToastUtils.showShortToast(TextUtils.isEmpty(message) ? activity.getString(R.string.app_loading_error) : message);
                }
            });
        }
    }

    public final void deletePost(LifecycleOwner owner) {
        if (blockBean != null) {
            String deletedReason = deleteReasons.get(selectedIndex).text;
            // Type codes start at 1, e.g. the third reason (index 2) is sent as "3".
            String deletedType = String.valueOf(selectedIndex + 1);
            httpApi.deletePost(blockBean.getPostId(), deletedReason, deletedType, new LifecycleCallback<String>(owner) {
                @Override
                public void onSuccess(String jsonStr) {
                    try {
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.optInt("code");
                            // Only the code is checked here, unlike submitBan, which also needs a
                            // true data field.
                            if (200 == code) {
                                ToastUtils.showShortToast(AppUtils.getString(R.string.info_delete_notice_success));
                                // Broadcasts the deleted post's id so observers of this key can
                                // remove the post from their lists.
                                LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).post(blockBean.getPostId());
                            } else {
                                String msg = jsonObject.optString("msg");
                                onFailed(-1, msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(-1, "");
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    ToastUtils.showShortToast(TextUtils.isEmpty(message) ? activity.getString(R.string.app_loading_error) : message);
                }
            });
        }
    }

    /**
     * Click handler for the popup's block entry. Both fields must be assigned before the first
     * click. It closes the popup, then opens the duration dialog on the provider's activity.
     */
    static class BlockItemClickListener implements View.OnClickListener {
        public CommunityBlockProvider provider;
        public PopupWindow popupWindow;

        @Override
        public void onClick(View view) {
            this.popupWindow.dismiss();
            this.provider.showBlockDialog(this.provider.activity);
        }
    }

    /**
     * Same pattern as the block entry, but it opens the delete-reason dialog.
     */
    static class DeleteItemClickListener implements View.OnClickListener {
        public CommunityBlockProvider provider;
        public PopupWindow popupWindow;

        @Override
        public void onClick(View view) {
            this.popupWindow.dismiss();
            this.provider.showDeleteDialog(this.provider.activity);
        }
    }

    /**
     * When the popup closes, it resets the window alpha to fully opaque, undoing any dimming set
     * through setActivityAlpha.
     */
    static class RestoreAlphaDismissListener implements PopupWindow.OnDismissListener {
        public CommunityBlockProvider provider;

        @Override
        public void onDismiss() {
            this.provider.setActivityAlpha(this.provider.activity, 1.0F);
        }
    }
}
