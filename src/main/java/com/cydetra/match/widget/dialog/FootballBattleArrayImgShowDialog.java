/*
 * Shows the bitmap in shareBitmap in a dialog with a transparent window and the dialog_bottom
 * animation. The caller must set shareBitmap before the first show, because onCreate hands it to
 * the image view only once. A tap outside, or on the parent of root_view, dismisses the dialog.
 */
package com.cydetra.match.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.cydetra.match.R;

public class FootballBattleArrayImgShowDialog  extends Dialog {

    public Bitmap shareBitmap;
    /**
     * Protected, so only code in this package or a subclass can create it.
     */
    protected FootballBattleArrayImgShowDialog(Context context){
        super(context);
    }

    public final void showShareImage(){
        ImageView ivShareImg = findViewById(R.id.iv_share_img);
        ivShareImg.setImageBitmap(shareBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_football_battle_array_img);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            window.setBackgroundDrawableResource(com.cydetra.lib_common.R.color.transparent);
            window.setWindowAnimations(com.cydetra.lib_common.R.style.dialog_bottom);
            showShareImage();
            View rootView = findViewById(R.id.root_view);
            View root = (View) rootView.getParent();
            root.setOnClickListener(this::onRootClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRootClick(View view) {
        dismiss();
    }
}
