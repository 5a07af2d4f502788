/*
 * Shows a referee's profile in a dialog that is centered and as wide as the screen. It reuses the
 * dialog_football_person_info layout. initView looks up the views, hides the body-info line and
 * the score box, sets the two stat captions to yellow-card and red-card averages, wires the close
 * button, and then calls bindData. bindData fills the picture, flag, name, nationality, an
 * age-and-team-number line and the two card averages from FootballJudgeInfo. Text values that are
 * null or contain "null" fall back to placeholders.
 */
package com.cydetra.match.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.STCircleImageView;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballJudgeInfo;

public class FootballJudgeDialog extends Dialog {
    public Context context;
    public STCircleImageView headPicView;
    public TextView nameView;
    public TextView countryView;
    public TextView bodyInfoView;
    public TextView teamNumView;
    public RelativeLayout scoreContainerView;
    public TextView data1View;
    public TextView data1DesView;
    public TextView data2View;
    public TextView data2DesView;
    public TextView closeView;
    public ImageView countryLogoView;
    /**
     * Set only in the constructor. If it is null, bindData binds nothing, but the captions and
     * hidden views from initView still apply.
     */
    public FootballJudgeInfo judgeInfo;

    public FootballJudgeDialog(@NonNull Context context, FootballJudgeInfo judgeInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.judgeInfo = judgeInfo;
    }

    /**
     * The hiding and relabelling happen before bindData, so the layout never shows its other
     * captions or the score area for a referee. Like the other lookups, this needs setContentView
     * to have run first.
     */
    public final void initView() {
        headPicView = findViewById(R.id.civFootballPersonHeadPic);
        countryLogoView = findViewById(R.id.iv_country_logo);
        nameView = findViewById(R.id.tv_name);
        countryView = findViewById(R.id.tv_country);
        bodyInfoView = findViewById(R.id.tv_personal_body_info);
        // Hidden because bindData never writes a body-info line for a referee.
        bodyInfoView.setVisibility(View.GONE);
        teamNumView = findViewById(R.id.tv_football_team_num);
        TextView getScoreView = findViewById(R.id.tv_get_score);
        data1View = findViewById(R.id.tv_personal_data1);
        data1DesView = findViewById(R.id.tv_personal_data1_des);
        // The caption text is set in code and overrides the layout's own caption for this view.
        data1DesView.setText("场均黄牌");
        data2View = findViewById(R.id.tv_personal_data2);
        data2DesView = findViewById(R.id.tv_personal_data2_des);
        data2DesView.setText("场均红牌");
        scoreContainerView = findViewById(R.id.rl_get_score_container);
        // The whole score container is hidden, so nothing inside it is ever shown in this dialog.
        scoreContainerView.setVisibility(View.GONE);

        closeView = findViewById(R.id.tv_close);

        // Dismissing is the only action of the close view. Tapping outside the dialog also cancels
        // it, per onCreate.
        closeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FootballJudgeDialog.this.dismiss();
            }
        });
        bindData();
    }


    public final void bindData() {
        if (judgeInfo != null) {
            Glide.with(context)
                    .load(judgeInfo.getPicUrl())
                    .placeholder(R.drawable.ic_user_default)
                    .into(headPicView);

            Glide.with(context)
                    .load(judgeInfo.getCountryPicUrl())
                    .into(countryLogoView);

            nameView.setText(judgeInfo.getName() != null && !judgeInfo.getName().contains("null") ?
                    judgeInfo.getName() : " - ");


            countryView.setText(judgeInfo.getNationality() != null && !judgeInfo.getNationality().contains("null") ?
                    judgeInfo.getNationality() : " - ");


            // Only the age gets a fallback, and the team number is always appended after a space.
            // For example, age "40" with team number 12 gives "40 / 12", and a missing age gives "
            // - 岁 / 12".
            String ageText = judgeInfo.getAge() != null && !judgeInfo.getAge().contains("null") ?
                    judgeInfo.getAge() + " /" : " - 岁 /";
            teamNumView.setText(ageText + " " + judgeInfo.getTeamNum());


            // The card averages are shown as the strings the getters return. Nothing here formats
            // or rounds them.
            data1View.setText(judgeInfo.getAvgYellowCards() != null && !judgeInfo.getAvgYellowCards().contains("null") ?
                    judgeInfo.getAvgYellowCards() : " - ");


            data2View.setText(judgeInfo.getAvgRedCards() != null && !judgeInfo.getAvgRedCards().contains("null") ?
                    judgeInfo.getAvgRedCards() : " - ");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_football_person_info);
        // The window setup and initView share one try block, so a failure is only printed and the
        // dialog stays partly set up.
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
