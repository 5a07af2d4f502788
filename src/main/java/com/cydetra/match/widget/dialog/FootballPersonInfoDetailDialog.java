/*
 * Shows a player's detailed profile and stat sheet in a dialog that is centered and as wide as the
 * screen, using the dialog_football_person_info_detail layout. onCreate sets the layout and
 * window, then calls initView. initView looks up the header views and twenty stat views, wires the
 * close button and calls bindData. bindData fills the header with fallbacks for values that are
 * null or contain "null". It builds a shirt line with a red span, sets a rating or an empty-score
 * background, and copies each stat getter straight into its view.
 */
package com.cydetra.match.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.STCircleImageView;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballPlayerInfoDetail;

public class FootballPersonInfoDetailDialog extends Dialog {
    public Context context;
    public STCircleImageView headPicView;
    public TextView nameView;
    public TextView countryView;
    public TextView bodyInfoView;
    public TextView teamNumView;
    public TextView getScoreView;
    public TextView data1View;
    public TextView data2View;
    public TextView closeView;
    public ImageView countryLogoView;
    public TextView appearanceTimeView;
    public TextView goalsView;
    public TextView assistsView;
    public TextView shotsOnTargetView;
    public TextView keyPassesView;
    public TextView tacklesWonView;
    public TextView clearancesView;
    public TextView crossesWonView;
    public TextView duelsWonView;
    public TextView aerialDuelsWonView;
    public TextView interceptionsView;
    public TextView blocksView;
    public TextView foulsView;
    public TextView offsideView;
    public TextView foulsSufferedView;
    public TextView lostBallView;
    public TextView lostPossessionView;
    public TextView yellowCardView;
    public TextView redCardView;
    public TextView dangerousShotsView;
    /**
     * Set only in the constructor. A null value makes bindData do nothing, so every view keeps its
     * layout default.
     */
    public FootballPlayerInfoDetail playerDetail;


    public FootballPersonInfoDetailDialog(@NonNull Context context, FootballPlayerInfoDetail playerDetail) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.playerDetail = playerDetail;
    }

    /**
     * Needs setContentView to have run, since every lookup targets the detail layout. The twenty
     * stat lookups below must all succeed before bindData writes to them.
     */
    public final void initView() {
        headPicView = findViewById(R.id.civFootballPersonHeadPic);
        countryLogoView = findViewById(R.id.iv_country_logo);
        nameView = findViewById(R.id.tv_name);
        countryView = findViewById(R.id.tv_country);
        bodyInfoView = findViewById(R.id.tv_personal_body_info);
        teamNumView = findViewById(R.id.tv_football_team_num);
        getScoreView = findViewById(R.id.tv_get_score);
        data1View = findViewById(R.id.tv_personal_data1);
        data2View = findViewById(R.id.tv_personal_data2);
        closeView = findViewById(R.id.tv_close);

        appearanceTimeView = findViewById(R.id.tv_chu_chang_time);
        goalsView = findViewById(R.id.tv_jin_qiu);
        assistsView = findViewById(R.id.tv_zhu_gong);
        shotsOnTargetView = findViewById(R.id.tv_shemeng_shezheng);
        keyPassesView = findViewById(R.id.tv_guanjian_chuangqiu);
        tacklesWonView = findViewById(R.id.tv_daipan_success);
        clearancesView = findViewById(R.id.tv_chu_qiu);
        crossesWonView = findViewById(R.id.tv_chuangqiu_success);
        duelsWonView = findViewById(R.id.tv_duikang_success);
        aerialDuelsWonView = findViewById(R.id.tv_zhengding_success);
        interceptionsView = findViewById(R.id.tv_jiewei);
        blocksView = findViewById(R.id.tv_lanjie);
        foulsView = findViewById(R.id.tv_bujiu);
        offsideView = findViewById(R.id.tv_yuewei);
        foulsSufferedView = findViewById(R.id.tv_bei_qingfan);
        lostBallView = findViewById(R.id.tv_fangui);
        lostPossessionView = findViewById(R.id.tv_diushi_qiuquan);
        yellowCardView = findViewById(R.id.tv_huangpai);
        redCardView = findViewById(R.id.tv_redpai);
        dangerousShotsView = findViewById(R.id.tv_dangerous_shemeng);

        // Closing only dismisses the dialog, and touching outside also cancels it, per onCreate.
        closeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FootballPersonInfoDetailDialog.this.dismiss();
            }
        });
        bindData();
    }

    public final void bindData() {
        if (playerDetail != null) {
            // The head picture uses a default-user placeholder. The flag image has none, so it
            // stays blank until it loads.
            Glide.with(context)
                    .load(playerDetail.getPicUrl())
                    .placeholder(R.drawable.ic_user_default)
                    .into(headPicView);

            Glide.with(context)
                    .load(playerDetail.getFlagUrl())
                    .into(countryLogoView);

            nameView.setText(playerDetail.getName() != null && !playerDetail.getName().contains("null") ?
                    playerDetail.getName() : " - ");


            countryView.setText(playerDetail.getNationality() != null && !playerDetail.getNationality().contains("null") ?
                    playerDetail.getNationality() : " - ");

            // Each of the three parts carries its own separator, and a missing part is replaced by
            // a unit placeholder. The equalsIgnoreCase check also catches spellings such as "NULL"
            // that contains misses. For example, a missing age with height "180" and weight "75"
            // gives " - 岁 /180/75".
            String ageText = playerDetail.getAge() != null && !playerDetail.getAge().contains("null") && !playerDetail.getAge().equalsIgnoreCase("null") ?
                    playerDetail.getAge() + "/" : " - 岁 /";
            String heightText = playerDetail.getHeight() != null && !playerDetail.getHeight().contains("null") && !playerDetail.getHeight().equalsIgnoreCase("null") ?
                    playerDetail.getHeight() + "/" : " - cm / ";
            String weightText = playerDetail.getWeight() != null && !playerDetail.getWeight().contains("null") && !playerDetail.getWeight().equalsIgnoreCase("null") ?
                    playerDetail.getWeight() : " - kg";
            bodyInfoView.setText(ageText + heightText + weightText);

            // A position equal to "null" in any letter case becomes "". An empty position then
            // passes the check below with start 0, so the shirt number is appended and the red
            // span can begin at the first character.
            String positionText = playerDetail.getPosition();
            if (positionText != null && positionText.equalsIgnoreCase("null")) positionText = "";
            String desc;
            int start = 0;
            if (positionText != null && !positionText.contains("null")) {
                start = positionText.length();
                desc = positionText + playerDetail.getShirtNumber();
            } else {
                // With no usable position, the shirt number alone is shown; a null one shows as
                // empty text.
                desc = playerDetail.getShirtNumber() != null ? playerDetail.getShirtNumber() : "";
            }
            // The shirt text must contain 号 at or after start for the red span to be set.
            // Otherwise the text is shown without a span. Example: position "FW" and shirt "10号"
            // give desc "FW10号", start 2 and end 4, so only "10" turns red.
            int end = desc.indexOf("号");
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            // SPAN_EXCLUSIVE_INCLUSIVE would extend the red colour over text inserted at the
            // span's end. The builder is not edited after this, so the span covers exactly start
            // to end.
            if (end >= start) builder.setSpan(
                    new ForegroundColorSpan(Color.RED),//文字颜色
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );
            teamNumView.setText(builder);


            // With no usable rating, the score text keeps its layout default and only its
            // background switches to the empty-score drawable.
            if (playerDetail.getRating() != null && !playerDetail.getRating().contains("null")) {
                getScoreView.setText(playerDetail.getRating());
            } else {
                getScoreView.setBackgroundResource(R.drawable.bg_football_user_get_score_null);
            }
            // The started and win-rate values get " - " fallbacks like the header fields.
            data1View.setText(playerDetail.getStarted() != null && !playerDetail.getStarted().contains("null") ?
                    playerDetail.getStarted() : " - ");
            data2View.setText(playerDetail.getWinRate() != null && !playerDetail.getWinRate().contains("null") ?
                    playerDetail.getWinRate() : " - ");

            // These twenty values are passed to their views exactly as the getters return them.
            // Unlike the header above, they get no null check or placeholder.
            appearanceTimeView.setText(playerDetail.getAppearanceDefence());
            goalsView.setText(playerDetail.getGoals());
            assistsView.setText(playerDetail.getAssist());
            shotsOnTargetView.setText(playerDetail.getShotOnTarget());
            keyPassesView.setText(playerDetail.getKeyPass());
            tacklesWonView.setText(playerDetail.getDribbleSuccess());
            clearancesView.setText(playerDetail.getPassOut());
            crossesWonView.setText(playerDetail.getPassSuccess());
            duelsWonView.setText(playerDetail.getDuelSuccess());
            aerialDuelsWonView.setText(playerDetail.getAerialSuccess());
            interceptionsView.setText(playerDetail.getClearance());
            blocksView.setText(playerDetail.getInterception());
            foulsView.setText(playerDetail.getSave());
            offsideView.setText(playerDetail.getOffside());
            foulsSufferedView.setText(playerDetail.getFoulsDrawn());
            lostBallView.setText(playerDetail.getFouls());
            lostPossessionView.setText(playerDetail.getLostBall());
            yellowCardView.setText(playerDetail.getYellow());
            redCardView.setText(playerDetail.getRed());
            dangerousShotsView.setText(playerDetail.getDangerShot());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_football_person_info_detail);
        // The window setup and initView share one try block, so an exception in either is only
        // printed and the dialog shows whatever was bound by then.
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();//获得dialog的window窗口
            WindowManager.LayoutParams params = window.getAttributes();//获得窗口参数
            params.gravity = Gravity.CENTER;//设置dialog居中显示
            params.width = -1;//设置dialog的宽度为当前手机屏幕的宽度
            window.setAttributes(params);//设置生效
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
