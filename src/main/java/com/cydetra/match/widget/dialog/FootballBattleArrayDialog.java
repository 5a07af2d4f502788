/*
 * Shows a centered, full-width dialog with one football player's details. onCreate sets the layout
 * and window, then calls initViews, which looks up the views, makes the close button dismiss the
 * dialog and calls bindData. bindData fills the views from the FootballPlayerInfo passed to the
 * constructor, and shows dash placeholders for values that are null or contain the text "null".
 * Any exception during setup in onCreate is printed and swallowed, so the dialog can still appear
 * with views that were never filled.
 */
package com.cydetra.match.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.STCircleImageView;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballPlayerInfo;

public class FootballBattleArrayDialog extends Dialog {

    public TextView tvClose;
    public Context context;

    public TextView nameTextView;
    public TextView countryTextView;
    public STCircleImageView headPicCiv;
    public TextView personalData1Tv;

    public TextView personalData2Tv;
    public TextView bodyInfoTextView;
    public TextView footballTeamNumTextView;
    public TextView scoreTextView;

    /**
     * Read only by bindData. When it is null, bindData fills no view.
     */
    public FootballPlayerInfo playerInfo;

    /**
     * Uses the common_dialog style. Nothing is looked up or bound here; that waits until onCreate
     * runs on first show.
     */
    public FootballBattleArrayDialog(@NonNull Context context, FootballPlayerInfo playerInfo) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.playerInfo = playerInfo;
    }


    /**
     * Must run after setContentView, because every findViewById here resolves against the
     * dialog_football_person_info layout.
     */
    public final void initViews() {
        headPicCiv = findViewById(R.id.civFootballPersonHeadPic);
        nameTextView = findViewById(R.id.tv_name);
        countryTextView = findViewById(R.id.tv_country);
        bodyInfoTextView = findViewById(R.id.tv_personal_body_info);
        footballTeamNumTextView = findViewById(R.id.tv_football_team_num);
        scoreTextView = findViewById(R.id.tv_get_score);
        personalData1Tv = findViewById(R.id.tv_personal_data1);
        TextView tvData1Des = findViewById(R.id.tv_personal_data1_des);
        personalData2Tv = findViewById(R.id.tv_personal_data2);
        TextView tvData2Des = findViewById(R.id.tv_personal_data2_des);



        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        bindData();
    }

    public final void bindData() {
        // With no player, it returns before touching any view, so the layout keeps its inflated
        // text and image.
        if (playerInfo == null) {
            return;
        }

        //bind data
        Glide.with(context)
                .load(playerInfo.getHeadPic())
                .placeholder(R.drawable.ic_user_default)
                .into(headPicCiv);

        // A name that contains "null" anywhere, not only one equal to it, is shown as " - ".
        nameTextView.setText((playerInfo.getName() == null || (playerInfo.getName().contains("null"))) ? " - " : playerInfo.getName());
        countryTextView.setText(playerInfo.getCountry() == null || playerInfo.getCountry().isEmpty() ? " - " : playerInfo.getCountry());

        // Joins age, height and weight with slashes, and each missing part falls back to a dash
        // with its unit. For example, age "25", a missing height and weight "70kg" give "25/ - cm
        // / 70kg".
        String age1 = (playerInfo.getAge() == null || (playerInfo.getAge().contains("null") || (playerInfo.getAge().equalsIgnoreCase("null")))) ? " - 岁 /" : (playerInfo.getAge() + "/");
        String height = (playerInfo.getHeight() == null || (playerInfo.getHeight().contains("null") || (playerInfo.getHeight().equalsIgnoreCase("null")))) ? " - cm / " : (playerInfo.getHeight() + "/");
        String weight = (playerInfo.getWeight() == null) || (playerInfo.getWeight().contains("null") || (playerInfo.getWeight().equalsIgnoreCase("null"))) ? (" - kg") : playerInfo.getWeight();
        bodyInfoTextView.setText(age1 + height + weight);


        String number = playerInfo.getShirtNumber();
        String man = playerInfo.getShirtNumberSuffix();
        String text = number + man;
        String span = number == null ? "" :(number.equalsIgnoreCase("null") ? "": number);
        int start = span.length();

        // The red span runs from the end of the number text up to the first "号". When the text has
        // no "号", indexOf returns -1, which is below start, so no span is set.
        int index = text.indexOf("号");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.RED);
        if (index >= start) {
            spannableBuilder.setSpan(textSpan, start, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        footballTeamNumTextView.setText(spannableBuilder);

        // A missing score swaps in the empty-score background and leaves the text as the layout
        // had it; otherwise the score string is shown.
        if (playerInfo.getScore() == null || playerInfo.getScore().contains("null")) {
            scoreTextView.setBackgroundResource(R.drawable.bg_football_user_get_score_null);
        } else {
            scoreTextView.setText(playerInfo.getScore());
        }

        personalData1Tv.setText(playerInfo.getPersonalData1() == null || (playerInfo.getPersonalData1().contains("null")) ? " - " : playerInfo.getPersonalData1());
        personalData2Tv.setText(playerInfo.getPersonalData2() == null || (playerInfo.getPersonalData2().contains("null")) ? " - " : playerInfo.getPersonalData2());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_person_info);

        // Outside taps do not close this dialog, so the close button is the only dismiss control
        // set up here.
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
