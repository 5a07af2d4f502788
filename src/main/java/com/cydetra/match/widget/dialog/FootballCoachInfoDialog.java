/*
 * Shows one coach's profile in a dialog that is centered and as wide as the screen. onCreate sets
 * the dialog_football_coach_info layout and the window parameters, then calls initView. initView
 * looks up every view, wires the close button and calls bindData. bindData must come last because
 * it writes into the fields that initView filled. It loads three images with Glide and fills seven
 * text views from a FootballCoachInfo. Each text falls back to a placeholder when its value is
 * null or contains the substring "null".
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.STCircleImageView;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballCoachInfo;

public class FootballCoachInfoDialog extends Dialog {

    public Context context;

    public STCircleImageView headPicView;
    public TextView nameView;
    public TextView startTimeView;
    public TextView ageView;
    public ImageView countryLogoView;
    public ImageView teamLogoView;
    public TextView data1View;
    public TextView data2View;
    public TextView data3View;
    public TextView closeView;
    public TextView countryCoachView;

    /**
     * Set only in the constructor. If it is null, bindData binds nothing and the layout's own
     * default texts and images stay.
     */
    public FootballCoachInfo coachInfo;

    public FootballCoachInfoDialog(@NonNull Context context, FootballCoachInfo coachInfo) {
        super(context, com.cydetra.match.R.style.common_dialog);
        this.context = context;
        this.coachInfo = coachInfo;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the content view.
     * onCreate calls it inside a try block, so a missing id only prints a stack trace and leaves
     * the dialog partly bound.
     */
    public final void initView() {
        headPicView = findViewById(R.id.civFootballCoachHeadPic);
        countryLogoView = findViewById(R.id.iv_country_logo);
        nameView = findViewById(R.id.tv_name_coach);
        startTimeView = findViewById(R.id.tv_coach_start_time);
        ageView = findViewById(R.id.tv_coach_age);
        teamLogoView = findViewById(R.id.iv_team_logo);
        data1View = findViewById(R.id.tv_coach_data1);
        data2View = findViewById(R.id.tv_coach_data2);
        data3View = findViewById(R.id.tv_coach_data3);
        countryCoachView = findViewById(R.id.tv_country_coach);

        closeView = findViewById(R.id.tv_close);

        // Only the close text dismisses the dialog. Touching outside the dialog also cancels it,
        // as set in onCreate.
        closeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        bindData();
    }

    public final void bindData() {
        if (coachInfo != null) {
            // The head picture and team logo show placeholders while they load. The country flag
            // has no placeholder, so it stays empty until its image arrives.
            Glide.with(context)
                    .load(coachInfo.getPicUrl())
                    .placeholder(R.drawable.ic_user_default)
                    .into(headPicView);

            Glide.with(context)
                    .load(coachInfo.getCountryPicUrl())
                    .into(countryLogoView);

            // The check uses contains, not equals, so any value with "null" anywhere inside it is
            // replaced by " - ", not only a literal "null".
            nameView.setText(coachInfo.getName() != null && !coachInfo.getName().contains("null") ?
                    coachInfo.getName() : " - ");

            countryCoachView.setText(coachInfo.getNationality() != null && !coachInfo.getNationality().contains("null") ?
                    coachInfo.getNationality() : " - ");

            // A missing career span gets its own fallback text, not " - ".
            startTimeView.setText(coachInfo.getCareerStartEnd() != null && !coachInfo.getCareerStartEnd().contains("null") ?
                    coachInfo.getCareerStartEnd() : " ? ~ 至今");

            // Only the age is checked, and the identity is appended after a space as it is. For
            // example, age "45" with identity "X" shows "45 X".
            ageView.setText(coachInfo.getAge() != null && !coachInfo.getAge().contains("null") ?
                    coachInfo.getAge() + " " + coachInfo.getIdentity() : " ~ 岁");

            Glide.with(context)
                    .load(coachInfo.getTeamLogo())
                    .placeholder(com.cydetra.lib_common.R.drawable.common_placeholder_team)
                    .into(teamLogoView);

            data1View.setText(coachInfo.getCount() != null && !coachInfo.getCount().contains("null") ?
                    coachInfo.getCount() : " - ");

            data2View.setText(coachInfo.getWinRate() != null && !coachInfo.getWinRate().contains("null") ?
                    coachInfo.getWinRate() : " - ");

            data3View.setText(coachInfo.getScore() != null && !coachInfo.getScore().contains("null") ?
                    coachInfo.getScore() : " - ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_football_coach_info);
        // The window setup and initView share one try block. An exception from either is only
        // printed, and the dialog stays on screen in whatever state it reached.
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
