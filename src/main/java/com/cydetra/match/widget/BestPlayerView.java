/*
 * Compound view comparing one statistic between a host and a guest player: it inflates
 * view_best_stat into itself and sizes each player's bar in proportion to the larger of the two
 * values. Values come either from XML attributes, read once in the constructor through
 * applyAttributes, or later from a Model passed to setData. Child views and bar layout params are
 * looked up only in applyAttributes, so every setter depends on it having run first. setData
 * changes values, names, avatars and title but leaves colors as the attributes set them.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cydetra.lib_common.R;

public class BestPlayerView extends LinearLayout {
    public TextView title;

    public View hostBar;
    public TextView hostValue;
    public ImageView hostAvatar;
    public TextView hostName;

    public View guestBar;
    public TextView guestValue;
    public ImageView guestAvatar;
    public TextView guestName;

    /**
     * Captured once after inflation and edited in place by the value setters; the casts require
     * both bars to sit directly inside a RelativeLayout in the inflated layout.
     */
    public RelativeLayout.LayoutParams hostBarParams;
    public RelativeLayout.LayoutParams guestBarParams;

    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * pixel threshold is ready when applyAttributes calls the value setters.
     */
    public int minBarHeight = (int) getResources().getDimension(R.dimen.dp_20);

    public BestPlayerView(Context context) {
        this(context, null);
    }

    public BestPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the BestPlayerView attributes with no default style resource; the TypedArray is
        // recycled right after applyAttributes, so it must not be kept beyond that call.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, com.cydetra.match.R.styleable.BestPlayerView, defStyleAttr, 0);
        applyAttributes(a);
        a.recycle();
    }

    /**
     * Reads every attribute with a default, then inflates, finds the child views and applies the
     * values, in that order, since each setter writes into the found views.
     */
    public final void applyAttributes(TypedArray a) {
        final int hostColor = a.getColor(com.cydetra.match.R.styleable.BestPlayerView_bpv_host_color, 0xFF647AEF);
        final int hostValue = a.getInt(com.cydetra.match.R.styleable.BestPlayerView_bpv_host_value, 0);
        final int hostAvatar = a.getResourceId(com.cydetra.match.R.styleable.BestPlayerView_bpv_host_player_avatar, com.cydetra.match.R.drawable.ic_user_default);

        final int guestColor = a.getColor(com.cydetra.match.R.styleable.BestPlayerView_bpv_guest_color, 0xFFFF4343);
        final int guestValue = a.getInt(com.cydetra.match.R.styleable.BestPlayerView_bpv_guest_value, 0);
        final int guestAvatar = a.getResourceId(com.cydetra.match.R.styleable.BestPlayerView_bpv_guest_player_avatar, com.cydetra.match.R.drawable.ic_user_default);

        final int titleColor = a.getColor(com.cydetra.match.R.styleable.BestPlayerView_bpv_title_color, 0xFF959DB0);
        final String titleString = a.getString(com.cydetra.match.R.styleable.BestPlayerView_bpv_title);

        final String hostPlayerName = a.getString(com.cydetra.match.R.styleable.BestPlayerView_bpv_player_host_name);
        final String guestPlayerName = a.getString(com.cydetra.match.R.styleable.BestPlayerView_bpv_player_guest_name);

        // Both bars share this one maximum so their heights are comparable; with both values left
        // at the default 0 it is 0, and the value setters return early, leaving bar size and label
        // text as the layout defines them.
        final int maxValue = Math.max(hostValue, guestValue);

        // Passing this as root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(getContext())
                .inflate(com.cydetra.match.R.layout.view_best_stat, this);

        hostBar = findViewById(com.cydetra.match.R.id.vHostBar);
        this.hostValue = findViewById(com.cydetra.match.R.id.tvHostValue);
        this.hostAvatar = findViewById(com.cydetra.match.R.id.ivHostPlayerLogo);
        hostName = findViewById(com.cydetra.match.R.id.tvHostPlayerName);
        title = findViewById(com.cydetra.match.R.id.tvTitle);

        guestBar = findViewById(com.cydetra.match.R.id.vGuestBar);
        this.guestValue = findViewById(com.cydetra.match.R.id.tvGuestValue);
        this.guestAvatar = findViewById(com.cydetra.match.R.id.ivGustPlayerLogo);
        guestName = findViewById(com.cydetra.match.R.id.tvGuestPlayerName);

        hostBarParams = (RelativeLayout.LayoutParams) hostBar.getLayoutParams();
        guestBarParams = (RelativeLayout.LayoutParams) guestBar.getLayoutParams();

        setTitle(titleString);
        setTitleColor(titleColor);

        setHostColor(hostColor);
        // The XML path uses the drawable-resource avatar overload, not the URL loader.
        setHostValue(hostValue, maxValue);
        setHostPlayerAvatar(hostAvatar);
        setHostPlayerName(hostPlayerName);

        setGuestColor(guestColor);
        setGuestValue(guestValue, maxValue);
        setGuestPlayerAvatar(guestAvatar);
        setGuestPlayerName(guestPlayerName);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(@ColorInt int color) {
        title.setTextColor(color);
    }

    public void setHostColor(@ColorInt int color) {
        hostBar.setBackgroundColor(color);
        hostValue.setTextColor(color);
    }

    /**
     * Requires maxValue above 0 and normally at least value. If dp_46 resolves to 46 pixels and
     * dp_20 to 20: value 3, max 6 gives 23 pixels, so the label aligns to the bar top; value 1,
     * max 6 gives 7 pixels, below 20, so the label goes to the parent bottom.
     */
    public void setHostValue(int value, int maxValue) {
        if (maxValue <= 0) return;
        hostValue.setText("" + value);
        // Bar height is scaled against the larger of both values
        final int height = (int) (value * 1.0F / maxValue * getResources().getDimension(R.dimen.dp_46));
        // The label's params are edited in place; the bar's setLayoutParams below requests a new
        // layout, which also applies these rules.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hostValue.getLayoutParams();

        // A short bar cannot hold the label, so it sits at the bottom instead
        if (height < minBarHeight) {
            // A rule subject of 0 removes that rule; the params persist across calls, so the
            // opposite rule from a previous call must be cleared first.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, hostBar.getId());
        }

        hostBarParams.height = height;
        // Width is reset to dp_13 on every call, overriding whatever the layout gave the bar.
        hostBarParams.width = (int) getResources().getDimension(R.dimen.dp_13);
        hostBar.setLayoutParams(hostBarParams);
    }

    /**
     * Glide shows ic_user_default while loading and if the load fails; the request is bound to
     * this view's context.
     */
    public void setHostPlayerAvatar(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(com.cydetra.match.R.drawable.ic_user_default)
                .error(com.cydetra.match.R.drawable.ic_user_default)
                .into(hostAvatar);
    }

    public void setHostPlayerAvatar(@DrawableRes int ResId) {
        hostAvatar.setImageResource(ResId);
    }

    public void setHostPlayerName(String name) {
        hostName.setText(name);
    }

    public void setGuestColor(@ColorInt int color) {
        guestBar.setBackgroundColor(color);
        guestValue.setTextColor(color);
    }

    /**
     * Same scaling and label placement as setHostValue, but against the guest bar and label.
     */
    public void setGuestValue(int value, int maxValue) {
        if (maxValue <= 0) return;
        guestValue.setText("" + value);
        final int height = (int) (value * 1.0F / maxValue * getResources().getDimension(R.dimen.dp_46));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guestValue.getLayoutParams();

        if (height < minBarHeight) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, guestBar.getId());
        }

        guestBarParams.height = height;
        guestBarParams.width = (int) getResources().getDimension(R.dimen.dp_13);
        guestBar.setLayoutParams(guestBarParams);
    }

    public void setGuestPlayerAvatar(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(com.cydetra.match.R.drawable.ic_user_default)
                .error(com.cydetra.match.R.drawable.ic_user_default)
                .into(guestAvatar);
    }

    public void setGuestPlayerAvatar(@DrawableRes int ResId) {
        guestAvatar.setImageResource(ResId);
    }

    public void setGuestPlayerName(String name) {
        guestName.setText(name);
    }

    /**
     * Host and guest share the larger of the two values as their scale, exactly as in
     * applyAttributes.
     */
    public void setData(@NonNull BestPlayerView.Model model) {
        String hostAvatarUrl = model.getHostAvatar();
        String guestAvatarUrl = model.getGuestAvatar();

        String hostPlayerName = model.getHostName();
        String guestPlayerName = model.getGuestName();

        int hostValue = model.getHostValue();
        int guestValue = model.getGuestValue();
        int maxValue = Math.max(hostValue, guestValue);

        String titleString = Model.getTitle(model);

        setTitle(titleString);
        setHostValue(hostValue, maxValue);
        setHostPlayerAvatar(hostAvatarUrl);
        setHostPlayerName(hostPlayerName);

        setGuestValue(guestValue, maxValue);
        setGuestPlayerAvatar(guestAvatarUrl);
        setGuestPlayerName(guestPlayerName);
    }


    /**
     * Plain holder for setData. The constructor takes title, guestAvatar, hostName, hostValue,
     * hostAvatar, guestName, guestValue in that order, so swapping two same-typed arguments
     * compiles without warning.
     */
    public static class Model {
        public String title;

        public String hostAvatar, guestAvatar;

        public String hostName, guestName;

        public int hostValue, guestValue;


        public Model(String title, String guestAvatar, String hostName, int hostValue, String hostAvatar, String guestName, int guestValue) {
            this.title = title;
            this.guestAvatar = guestAvatar;
            this.hostName = hostName;
            this.hostValue = hostValue;
            this.hostAvatar = hostAvatar;
            this.guestName = guestName;
            this.guestValue = guestValue;
        }


        public String getGuestAvatar() {
            return guestAvatar;
        }

        public String getHostName() {
            return hostName;
        }

        public String getGuestName() {
            return guestName;
        }

        public String getHostAvatar() {
            return hostAvatar;
        }

        public int getHostValue() {
            return hostValue;
        }

        public int getGuestValue() {
            return guestValue;
        }

        /**
         * Unlike the other accessors, the title is read through this static method, which setData
         * calls with the model itself.
         */
        public static String getTitle(BestPlayerView.Model model) {
            return model.title;
        }
    }
}
