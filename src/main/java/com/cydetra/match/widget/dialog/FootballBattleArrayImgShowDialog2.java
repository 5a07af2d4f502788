/*
 * Builds a lineup share picture for one match, saves it as a PNG and offers it for sharing.
 * onCreate sets the layout and window, then calls initViews, which looks up the views and calls
 * bindShareData. bindShareData fills the header, team, referee and QR code views and sets
 * contentWidth before calling bindLineupData, which uses it to size the formation grids. It then
 * renders rootView off-screen with captureView, writes the bitmap with saveBitmapToFile, and 200
 * ms later passes the file to shareImage. shareImage uses the system share sheet when that is
 * enabled; otherwise it opens a FootballBattleArrayShareDialog, whose type 6 callback scans the
 * file, dismisses this dialog and shows a toast.
 */
package com.cydetra.match.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.sharesdk.system.SystemShareManager;
import com.core.lib.common.sharesdk.system.SystemShareUtil;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.TimeUtils;
import com.core.lib.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballBattleArrayShareData;
import com.cydetra.match.entity.MatchLineupItemBean;
import com.cydetra.match.widget.FootballLineupShareView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * football 阵容分析分享用
 */

public class FootballBattleArrayImgShowDialog2 extends Dialog {

    /**
     * Used as the Context for image loading, lineup item views and the share dialog, and to send
     * the media scan broadcast.
     */
    public Activity activity;

    public TextView hostNameView;
    public TextView leagueView;
    public TextView vsView;
    public TextView timeView;
    public TextView guestNameView;
    public TextView hostCoachView;
    public TextView hostFormationView;
    public TextView awayCoachView;
    public TextView awayFormationView;

    public ImageView hostLogo;
    public ImageView guestLogo;
    public ImageView qrCodeView;
    public FootballLineupShareView hostPitchView;
    public FootballLineupShareView guestPitchView;

    public FlexboxLayout hostLineup;
    public FlexboxLayout awayLineup;
    public TextView refereeView;

    public ImageView hostLogo2;
    public ImageView guestLogo2;


    /**
     * Created on the first share that does not go through the system sheet, then reused by later
     * shareImage calls.
     */
    public FootballBattleArrayShareDialog shareDialog;

    public FootballBattleArrayShareData shareData;
    /**
     * Overwritten for every grid item added, so afterwards it holds the last item's params.
     */
    public FlexboxLayout.LayoutParams itemParams;

    /**
     * Only stores the activity and the data. Binding, capture and sharing all start from onCreate
     * on first show.
     */
    public FootballBattleArrayImgShowDialog2(@NonNull Activity activity, FootballBattleArrayShareData shareData) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        this.shareData = shareData;
    }

    /**
     * Static entry points that only forward to the instance methods shareImage and scanMediaFile.
     */
    public static void startShare(FootballBattleArrayImgShowDialog2 dialog, File file) {
        dialog.shareImage(file);
    }

    public static void notifyMediaScanner(FootballBattleArrayImgShowDialog2 dialog, File file) {
        dialog.scanMediaFile(file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_football_battle_array_img2);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(com.cydetra.lib_common.R.color.transparent);
            window.setWindowAnimations(com.cydetra.lib_common.R.style.dialog_bottom);
            // initViews runs inside the try, and capture and sharing run from it. A failure there
            // is only printed, and the dialog stays open without sharing.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the view out off-screen at exactly w by h pixels, so the bitmap size does not depend on
     * the dialog's on-screen layout. For example, w 1004 and h 2130 give a 1004 by 2130 ARGB_8888
     * bitmap. White is drawn first so transparent areas come out white in the saved PNG.
     */
    public final Bitmap captureView(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // 设置布局的尺寸和位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public final void initViews() {
        hostLogo = findViewById(R.id.iv_host_logo);
        hostNameView = findViewById(R.id.tv_host_name2);
        leagueView = findViewById(R.id.tv_league);
        vsView = findViewById(R.id.tv_vs);
        timeView = findViewById(R.id.tv_time);
        guestLogo = findViewById(R.id.iv_guest_logo);
        guestNameView = findViewById(R.id.tv_guest_name);
        qrCodeView = findViewById(R.id.iv_qr_code);

        hostCoachView = findViewById(R.id.tvCoachNickNameHost);
        hostFormationView = findViewById(R.id.tvHostFormation);
        awayCoachView = findViewById(R.id.tvCoachNickNameAway);
        awayFormationView = findViewById(R.id.tvFormationAway);

        hostPitchView = findViewById(R.id.fpyHostPos0);
        guestPitchView = findViewById(R.id.fpyGuestPos0);

        hostLineup = findViewById(R.id.flHost);
        awayLineup = findViewById(R.id.flAway);
        refereeView = findViewById(R.id.tv_referee_name);

        hostLogo2 = findViewById(R.id.iv_host_logo_2);
        guestLogo2 = findViewById(R.id.iv_guest_logo_2);

        // rootView is also the capture target in bindShareData. The dismiss tap goes to its
        // parent, not to rootView itself.
        rootView = findViewById(R.id.root_view);
        View root = (View) rootView.getParent();
        root.setOnClickListener(this::onRootClick);

        bindShareData();
    }

    /**
     * Assigned in initViews before bindShareData runs, which it must be because captureView draws
     * it.
     */
    public View rootView ;

    /**
     * Pixel width divided among the players of one formation row. bindShareData sets it to the
     * real screen width minus 114dp before calling bindLineupData; until then it is 0.
     */
    public int contentWidth;
    /**
     * For each side that has players, this sorts them by position and binds the side's first
     * player to its pitch view. It then clears the grid and, if the formation contains a dash,
     * fills the grid row by row. Players are taken from the sorted list in order across the rows.
     */
    public final void bindLineupData(FootballBattleArrayShareData data) {
        String hostCoach = data.getHostCoachName();
        String hostFormat = data.getHostFormation();
        String awayCoach = data.getGuestCoachName();
        String awayFormat = data.getGuestFormation();

        // An empty coach name shows "-", and an empty formation shows the label followed by "-".
        hostCoachView.setText(TextUtils.isEmpty(hostCoach) ? "-" : (hostCoach + ""));
        hostFormationView.setText(TextUtils.isEmpty(hostFormat) ? "阵型：-" : "阵型：" +hostFormat);

        awayCoachView.setText(TextUtils.isEmpty(awayCoach) ? "-" : (awayCoach + ""));
        awayFormationView.setText(TextUtils.isEmpty(awayFormat) ? "阵型：-" : "阵型：" + awayFormat);

        List<MatchLineupItemBean> hostPlayerList = data.getHostPlayers();
        List<MatchLineupItemBean> awayPlayerList = data.getGuestPlayers();

        // A null or empty list leaves that side's pitch view and grid untouched.
        if (hostPlayerList != null && !hostPlayerList.isEmpty()) {
            Collections.sort(hostPlayerList, (o1, o2) -> compareHostPlayers(o1, o2));
            MatchLineupItemBean hostFirstPlayer = data.getHostFirstPlayer();

            hostPitchView.bindLineup(hostFirstPlayer, true);
            hostPitchView.setVisibility(View.VISIBLE);

            hostLineup.removeAllViews();
            // A formation such as "4-4-2" becomes the rows [4, 4, 2]. A formation without a dash
            // adds no grid items, but the grid has already been cleared.
            if (!TextUtils.isEmpty(hostFormat) && hostFormat.contains("-")) {
                String[] formations = hostFormat.split("-");
                int row = formations.length;
                int[] rowInfo = new int[row];
                for (int i = 0; i < formations.length; i++) {
                    rowInfo[i] = Integer.parseInt(formations[i]);
                }

                int index = 0;
                for (int i = 0; i < row; i++) {
                    int num = rowInfo[i];
                    // Each row splits contentWidth evenly, and all rows share 160dp of height. For
                    // example, contentWidth 966 with "4-3-3" gives 241px items in the first row
                    // and 322px items in the other two, each one third of 160dp tall.
                    int itemWidth = contentWidth / num;
                    int itemHeight = DensityUtil.dp2px(160)/row;

                    for (int j = 0; j < num; j++) {
                        // index keeps counting across rows, so the order of the sorted list
                        // decides which grid cell each player fills.
                        MatchLineupItemBean lineupItemBean = hostPlayerList.get(index);
                        index++;

                        FootballLineupShareView itemView = new FootballLineupShareView(activity);
                        itemView.bindLineup(lineupItemBean, true);
                        itemParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
                        itemView.setLayoutParams(itemParams);
                        hostLineup.addView(itemView);
                    }
                }
            }
        }

        // The guest side follows the same steps, passing false to bindLineup for both the pitch
        // view and the grid items.
        if (awayPlayerList != null && !awayPlayerList.isEmpty()) {
            Collections.sort(awayPlayerList, (o1, o2) -> compareGuestPlayers(o1, o2));
            MatchLineupItemBean awayFirstPlayer = data.getGuestFirstPlayer();
            guestPitchView.bindLineup(awayFirstPlayer, false);
            guestPitchView.setVisibility(View.VISIBLE);

            awayLineup.removeAllViews();
            if (!TextUtils.isEmpty(awayFormat) && awayFormat.contains("-")) {
                String[] formations = awayFormat.split("-");
                int row = formations.length;
                int[] rowInfo = new int[row];
                for (int i = 0; i < formations.length; i++) {
                    rowInfo[i] = Integer.parseInt(formations[i]);
                }

                int index = 0;
                for (int i = 0; i < row; i++) {
                    int num = rowInfo[i];
                    int itemWidth = contentWidth / num;
                    int itemHeight = DensityUtil.dp2px(160)/row;

                    for (int j = 0; j < num; j++) {
                        MatchLineupItemBean lineupItemBean = awayPlayerList.get(index);
                        index++;

                        FootballLineupShareView itemView = new FootballLineupShareView(activity);
                        itemView.bindLineup(lineupItemBean, false);
                        itemParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
                        itemView.setLayoutParams(itemParams);
                        awayLineup.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * Orders by position, ascending. Integer.compare avoids the overflow that subtracting the two
     * values could cause.
     */
    public static int compareHostPlayers(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        int a = o1.getPosition();
        int b = o2.getPosition();
        return Integer.compare(a, b);
    }

    /**
     * Uses the same ordering as compareHostPlayers, applied to the guest list.
     */
    public static int compareGuestPlayers(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        int a = o1.getPosition();
        int b = o2.getPosition();
        return Integer.compare(a, b);
    }

    public final void bindShareData() {
        // With null data, it shows the network failure toast and returns before any capture or
        // share.
        if (shareData == null) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.score_net_exception_connect_fail));
            return;
        }
        int logoSize = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_100);
        ImgLoadUtil.loadTeamPlaceholderSizedImage(activity, shareData.getHostLogo(), hostLogo, logoSize, logoSize);
        hostNameView.setText(shareData.getHostName());
        String league = shareData.getLeague();
        String round = shareData.getRound();
        String leagueRound = league + round;
        leagueView.setText(leagueRound);

        String hostTeamScore = shareData.getHostTeamScore();
        String guestTeamScore = shareData.getGuestTeamScore();

        String vsText;
        // Shows "VS" only when both scores are empty. Otherwise each score is parsed to an int, so
        // "2" and "1" give "2-1".
        if (TextUtils.isEmpty(hostTeamScore) && TextUtils.isEmpty(guestTeamScore)) {
            vsText = "VS";
        } else {
            vsText = StringParser.parseInt(hostTeamScore) + "-" + StringParser.parseInt(guestTeamScore);
        }
        vsView.setText(vsText);
        // The time is formatted as MM-dd HH:mm and passed through DefaultV.defaultString before it
        // is shown.
        String timeStr = TimeUtils.formatMillisWithPattern(shareData.getTime(), "MM-dd HH:mm");
        timeView.setText(DefaultV.defaultString(timeStr));
        ImgLoadUtil.loadTeamPlaceholderSizedImage(activity, shareData.getGuestLogo(), guestLogo, logoSize, logoSize);
        guestNameView.setText(shareData.getGuestName());


        ImgLoadUtil.loadTeamPlaceholderSizedImage(activity, shareData.getHostLogo(), hostLogo2, logoSize, logoSize);
        ImgLoadUtil.loadTeamPlaceholderSizedImage(activity, shareData.getGuestLogo(), guestLogo2, logoSize, logoSize);

        String refereeName = shareData.getRefereeName();
        // The referee line is hidden when the name is empty.
        refereeView.setVisibility(TextUtils.isEmpty(refereeName) ? View.GONE : View.VISIBLE);
        refereeView.setText(refereeName);

        // Must be set before bindLineupData, which divides it among the players of each formation
        // row.
        contentWidth = ScreenUtils.getRealScreenWidth(AppContext.getContext()) - DisplayUtil.dp2px(114);

        bindLineupData(shareData);


        // Setting inScaled to false decodes the launcher icon at its stored pixel size instead of
        // scaling it to the screen density. The icon is then passed as the logo argument when
        // building the dp_72 square QR image for the app download URL.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap logo = BitmapFactory.decodeResource(this.activity.getResources(), com.cydetra.lib_common.R.drawable.ic_launcher, options);
        int qrSize = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_72);
        Bitmap qrCodeBit = CodeUtils.createImage(shareData.getAppDownloadUrl(),qrSize,qrSize,logo);
        qrCodeView.setImageBitmap(qrCodeBit);


        // The capture is the screen width minus dp_76 wide and a fixed 710dp tall. rootView is
        // measured to exactly this size, whatever its size on screen.
        int w = ScreenUtils.getRealScreenWidth(AppContext.getContext()) - (int) this.activity.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_76);
        int h = DensityUtil.dp2px(710);
        Bitmap bit = captureView(rootView, w, h);
        File saveFile = saveBitmapToFile(bit);

        // new Handler() binds to the thread running onCreate. After 200 ms it shares the file, but
        // only if saving returned a file that exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != saveFile && saveFile.exists()) {
                    shareImage(saveFile);
                }
            }
        }, 200);
    }

    /**
     * Broadcasts a media scanner request for the file's URI. It returns early if the file or the
     * activity is null.
     */
    public final void scanMediaFile(File saveFile) {
        if (null == saveFile || null == activity) {
            return;
        }
        Uri uri = Uri.fromFile(saveFile);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        activity.sendBroadcast(intent);
    }

    /**
     * On the share dialog path, type 6 is the only value this listener acts on: it scans the file,
     * closes this dialog and shows the save message.
     */
    public final void shareImage(File saveFile) {
        if (SystemShareManager.getInstance().isSystemShareEnabled()) {
            String title = "分享到";
            SystemShareUtil.shareImage(activity, title, saveFile);
        } else {
            // The share dialog is built once. Later calls show the same instance, which keeps its
            // first file path and listener.
            if (this.shareDialog == null) {
                this.shareDialog = new FootballBattleArrayShareDialog(this.activity, saveFile.getAbsolutePath());
                this.shareDialog.setOnItemClickListener(new FootballBattleArrayShareDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        if (6 == type) {
                            scanMediaFile(saveFile);
                            dismiss();
                            ToastUtils.showShortToast(AppUtils.getString(R.string.score_save_success));
                        }
                    }
                });
            }
            this.shareDialog.show();
        }
    }


    /**
     * Writes the bitmap as a PNG in a douqiu folder under external storage and returns the file.
     * On any exception it prints the error and returns null.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        try {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "douqiu";
            File file = new File(dir);
            if (!file.exists()) {
                // mkdir creates only this one folder level, and its result is not checked, so a
                // failure here surfaces when the output stream is opened.
                file.mkdir();
            }
            // The file name comes from the current time to the second, so two saves within the
            // same second write to the same file.
            String fileName = "image_" + timeStampFormat.format(new Date()) + ".png";
            File file1 = new File(file, fileName);
            // try-with-resources closes the stream even if compress or flush throws. PNG is
            // lossless, so the quality value of 100 has no effect.
            try (FileOutputStream fos = new FileOutputStream(file1)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            return file1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attached to the parent of root_view, so a tap there closes the dialog.
     */
    private void onRootClick(View view) {
        dismiss();
    }

}
