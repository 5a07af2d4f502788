/*
 * Lists every entry held by SuspensionManager as rows sorted by time, each with a cover image, a
 * title and a delete button, and opens a detail page when a row is tapped. Each call to initData,
 * including the one from onNewIntent, rebuilds datas and llContainer from the manager's map. Each
 * delete button carries a RemoveBean whose index points back into llContainer. The static open
 * flag is true while the screen is alive, and onDestroy clears it and shows SuspensionWindow
 * again.
 */
package com.core.lib.common.manager.suspension;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.HeaderDrawingUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuspensionWindowDetailActivity extends BaseActivity {
    private LinearLayout sbody;

    private LinearLayout llContainer;
    /**
     * Static, so it is shared by every instance: set true in initData and false in onDestroy.
     */
    public static boolean open = false;
    /**
     * Built from the manager's entries and sorted by time, so entry i matches child i of
     * llContainer when the rows are built.
     */
    public List<SuspensionData> datas = new LinkedList<>();


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the manager so that an instance brought forward again shows fresh rows.
        initData();

    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        Object object = v.getTag();
        // Only tagged delete buttons act here, and the screen closes once the last entry is gone.
        if (v.getId() == R.id.ivDel && object != null) {
            remove((RemoveBean) object);
            if (datas.size() == 0) finish();
        }
    }

    private void remove(RemoveBean object) {
        try {
            if (datas.size() > 0) {
                SuspensionData remove = null;
                if (datas != null) {
                    for (SuspensionData data : datas) {
                        // There is no break, so if ids repeat, the last matching entry is the one
                        // removed.
                        if (data.id.equals(object.id)) { //删除的id
                            remove = data;
                        }
                    }
                }
                if (remove != null) {
                    SuspensionManager.getInstance().remove(remove.id);
                    datas.remove(remove);
                }
            }
            // The index is the row's position when it was built. Removed rows are only hidden,
            // never taken out of llContainer, so later indices still point at the right child
            // after earlier deletions.
            final View view = llContainer.getChildAt(object.index); //删除当前这个条目
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_hide_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The row is hidden instead of removed, which keeps the child indices stable
                    // for the other RemoveBean tags.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            (view).startAnimation(animation);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pairs a row's position in llContainer with its entry id, so one tag serves both the view and
     * the data removal.
     */
    public static class RemoveBean {
        public int index;
        public String id;

        public RemoveBean(int index, String id) {
            this.index = index;
            this.id = id;
        }
    }

    @Override
    public void initView() {
        sbody = findViewById(R.id.sbody);

        llContainer = findViewById(R.id.llContainer);
    }

    @Override
    public void initData() {
        open = true;
        datas.clear();
        for (Map.Entry<String, SuspensionData> m : SuspensionManager.getInstance().getMapData().entrySet()) {
            datas.add(m.getValue());
        }
        // Sorts ascending by time, oldest first: times 100 and 250 give -150, so the entry at 100
        // comes first.
        Collections.sort(datas, new Comparator<SuspensionData>() {
            @Override
            public int compare(SuspensionData data, SuspensionData data2) {
                return (int) (data.time - data2.time);
            }
        });

        if (datas.size() > 0) {
            sbody.setVisibility(View.VISIBLE);
        } else {
            sbody.setVisibility(View.GONE);
        }

        llContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final SuspensionData suspensionData = datas.get(i);
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.suspension_window_detail_item, null);

            STCircleImageView ivCover = layout.findViewById(R.id.ivCover);

            // Type 4 draws a text avatar from the first character of the trimmed title, for
            // example "Match" gives "M". A blank title falls back to loading the image.
            if (suspensionData.getType() == 4) {
                if (!TextUtils.isEmpty(suspensionData.getTitle().trim())) {
                    Bitmap textAvatar = HeaderDrawingUtils.createTextAvatar(suspensionData.getTitle().trim().substring(0, 1), 1);
                    ivCover.setImageBitmap(textAvatar);
                } else {
                    ImgLoadUtil.loadUserImage(this, datas.get(i).getImg(), ivCover);
                }
            } else if (suspensionData.getType() == 5) {
                ImgLoadUtil.loadUserImage(this, datas.get(i).getImg(), ivCover);
            } else if (suspensionData.getType() > 1 && suspensionData.getType() < 6) {
                ImgLoadUtil.loadUserImage(this, datas.get(i).getImg(), ivCover);
            } else {
                ImgLoadUtil.loadTeamImage(this, datas.get(i).getImg(), ivCover);
            }


            ((TextView) layout.findViewById(R.id.tvTitle)).setText(suspensionData.getTitle());

            ImageView ivDel = layout.findViewById(R.id.ivDel);

            ivDel.setTag(new RemoveBean(i, suspensionData.id));
            ivDel.setOnClickListener(this);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDetail(suspensionData);
                }
            });

            llContainer.addView(layout);
            // The first row gets no top margin and each later row gets 16dp. The params exist here
            // because addView assigned them to the view inflated with no parent.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dip2px(16);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suspension_window_detail;
    }

    @Override
    public void bindEvent() {
        // Any touch on the background body closes the screen, and returning true consumes the
        // event.
        sbody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, SuspensionWindowDetailActivity.class);
        context.startActivity(intent);
    }


    private void goDetail(SuspensionData suspensionData) {
        if (suspensionData.getType() <= 3) {
            // Maps type 1 to 2, 2 to 5, 3 to 3, and anything 0 or below to 1. A non-numeric id
            // makes parseInt throw, which is caught, and finish still runs.
            int type = suspensionData.getType() == 1 ? 2 : suspensionData.getType() == 2 ? 5 : suspensionData.getType() == 3 ? 3 : 1;
            try {
                RouterIntent.startMatchPage(this, Integer.parseInt(suspensionData.id), type);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (suspensionData.getType() == 4) {
            // Type 4 is a saved news article: its id opens the text detail page.
            ARouter.getInstance().build("/NEW/NewsTextDetailActivity").withString("NEWS_ID", suspensionData.id)
                    .withString("IS_REVIEW", "2").navigation(this);
        }
        // Runs for every type, including those above 4 that open no page.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        open = false;
        // Brings the floating window back once this list is gone.
        SuspensionWindow.getInstance().show();
    }

}
