package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchLineupItemBean;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;
import com.cydetra.match.widget.FootballLineupShareView;
import com.cydetra.match.widget.dialog.FootballBattleArrayDialog;
import com.cydetra.match.widget.dialog.FootballBattleArrayImgShowDialog;
import com.cydetra.match.widget.dialog.FootballBattleArrayImgShowDialog2;
import com.cydetra.match.widget.dialog.FootballBattleArrayShareDialog;
import com.cydetra.match.widget.dialog.FootballJudgeDialog;
import com.cydetra.match.widget.dialog.FootballPersonInfoDetailDialog;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The football 阵容 tab, opened as the match lists open the match page. */
@RunWith(RobolectricTestRunner.class)
public class FootballMatchLineupTabTest {

    /** Job: the lineup tab loads the stand-in's lineup and draws the host formation with its top player. */
    @Test
    public void lineupTabDrawsHostFormation() {
        FootballMatchBattleArrayFragment lineup = lineupTab(5002);
        assertEquals("阵型：4-3-3", lineup.hostFormation.getText().toString());
        assertEquals(View.VISIBLE, lineup.hostTopLineupView.getVisibility());
        Screen.findText(lineup.dialogLayout, "关闭").performClick(); // the tip over the field closes
        assertEquals(View.GONE, lineup.dialogLayout.getVisibility());
    }

    /** The 阵容 tab of the match page, once the stand-in's lineup has loaded. */
    private static FootballMatchBattleArrayFragment lineupTab(int matchId) {
        FootballMatchActivity a = FootballMatchActivityTest.open(matchId, 1);
        a.viewPager.setCurrentItem(1);
        FootballMatchBattleArrayFragment lineup = (FootballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> lineup.lineup);
        return lineup;
    }

    private static String shownName(Class<? extends Dialog> type) {
        Dialog d = Screen.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) ? ShadowDialog.getLatestDialog() : null);
        return text(d, R.id.tv_name);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Job: tapping the host's top player and the referee on the field opens their dialogs with the stand-in's data. */
    @Test
    public void fieldTapsOpenPlayerAndRefereeDialogs() {
        FootballMatchBattleArrayFragment lineup = lineupTab(5002);
        Screen.await(() -> lineup.homeTopPlayer);
        lineup.hostTopLineupView.performClick();
        assertEquals("拉亚", shownName(FootballBattleArrayDialog.class));
        Dialog card = ShadowDialog.getLatestDialog(); // number, rating, goals in this match
        assertEquals(List.of("22号", "7.1", "0"), List.of(text(card, R.id.tv_football_team_num), text(card, R.id.tv_get_score), text(card, R.id.tv_personal_data1)));
        TextView close = Screen.findText(card.getWindow().getDecorView(), "关闭"); // a tap outside doesn't close the card: its button does
        assertTrue(close.getWidth() > 0);
        close.performClick();
        assertFalse(card.isShowing());
        assertEquals(10, lineup.hostFlexLayout.getChildCount()); // the other ten host starters in the 4-3-3 rows
        lineup.refereeName.performClick();
        assertEquals("迈克尔·奥利弗", shownName(FootballJudgeDialog.class));
    }

    /** Job: in a match without player stats (5003), tapping a player opens the player detail dialog. */
    @Test
    public void playerTapWithoutStatsOpensDetailDialog() {
        FootballMatchBattleArrayFragment lineup = lineupTab(5003);
        Screen.await(() -> lineup.homeTopPlayer);
        lineup.hostTopLineupView.performClick();
        assertEquals("拉亚", shownName(FootballPersonInfoDetailDialog.class));
        Dialog card = ShadowDialog.getLatestDialog(); // position and number, rating
        assertEquals(List.of("G22号", "7.1"), List.of(text(card, R.id.tv_football_team_num), text(card, R.id.tv_get_score)));
        assertEquals(10, lineup.awayFlexLayout.getChildCount()); // the guest's 4-3-3 rows below its keeper
    }

    /** Job: the share action draws the lineup image, saves it as a PNG and hands the file to the system share sheet. */
    @Test
    public void shareBuildsLineupImageAndSharesIt() throws Exception {
        FootballMatchBattleArrayFragment lineup = lineupTab(5002);
        Screen.findText(lineup.headerView, "分享").performClick();
        FootballBattleArrayImgShowDialog2 img = (FootballBattleArrayImgShowDialog2) ShadowDialog.getLatestDialog();
        assertEquals(10, img.hostLineup.getChildCount()); // the 4-3-3 rows drawn into the image
        java.util.Calendar played = java.util.Calendar.getInstance();
        played.add(java.util.Calendar.DAY_OF_MONTH, -7); // 5002 kicked off a week ago at 22:00
        assertEquals(String.format("%tm-%<td 22:00", played), img.timeView.getText().toString());
        Screen.idle(300); // the share follows 200 ms after the image is saved
        Intent chooser = shadowOf(lineup.getActivity()).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme()); // a file address would throw at the start on Android 7 and later
        assertTrue(lineup.getActivity().getContentResolver().openInputStream(stream).read() >= 0);
    }

    /** Job: in the shared lineup image, a player's own goal (the events' third field) shows the own-goal badge. */
    @Test
    public void sharedLineupShowsOwnGoalBadge() {
        FootballLineupShareView row = new FootballLineupShareView(RuntimeEnvironment.getApplication());
        row.bindLineup(new Gson().fromJson("{\"playerName\":\"拉亚\",\"events\":\"0^0^1\"}", MatchLineupItemBean.class), true);
        assertEquals(View.VISIBLE, row.wlGoalView.getVisibility());
        assertEquals(R.drawable.icon_wulongqiu_1, shadowOf(row.wlGoalView.iconView.getDrawable()).getCreatedFromResId());
    }

    /** Job: with WeChat installed the share opens the app's own sheet of targets; 取消 closes it. */
    @Test
    public void shareWithWeChatOpensTheShareSheet() {
        FootballMatchBattleArrayFragment lineup = lineupTab(5002);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(lineup.getActivity().getPackageManager()).installPackage(weChat);
        lineup.shareView.performClick();
        Screen.idle(300); // the share follows 200 ms after the image is saved
        FootballBattleArrayShareDialog sheet = (FootballBattleArrayShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, sheet.adapter.getItemCount()); // 微信好友, 朋友圈, 新浪微博, 保存
        assertEquals("取消", sheet.tvCancel.getText().toString());
        sheet.tvCancel.performClick();
        assertFalse(sheet.isShowing());
    }

    /** Job: the lineup image preview opens over a screen with the image it is given; a tap around the image closes it. */
    @Test
    public void imagePreviewShowsImageAndTapAroundCloses() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FootballBattleArrayImgShowDialog preview = new FootballBattleArrayImgShowDialog(screen) {};
        preview.shareBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        preview.show();
        ImageView image = preview.findViewById(R.id.iv_share_img);
        assertEquals(preview.shareBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        ((View) preview.findViewById(R.id.root_view).getParent()).performClick();
        assertFalse(preview.isShowing());
    }
}
