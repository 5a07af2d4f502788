package com.core.lib.common.data.live;

import com.cydetra.lib_common.R;

/**
 * Noble (VIP) levels 1-5 — knight, viscount, marquis, duke, emperor — and the names, icons and
 * backgrounds of each. Level 0 or an unknown level is no noble.
 */
public final class VipConfigUtils {
    private static final String[] NAMES = {"骑士", "子爵", "侯爵", "公爵", "帝王"};
    private static final int[] SMALL_ICONS = {R.drawable.ic_vip_knight_small, R.drawable.ic_vip_viscount_small,
            R.drawable.ic_vip_marquis_small, R.drawable.ic_vip_duke_small, R.drawable.ic_vip_emperor_small};
    private static final int[] BIG_ICONS = {R.drawable.ic_vip_knight_big, R.drawable.ic_vip_viscount_big,
            R.drawable.ic_vip_marquis_big, R.drawable.ic_vip_duke_big, R.drawable.ic_vip_emperor_big};

    private VipConfigUtils() {}

    /** The level itself when it is a noble level, else 0. */
    public static int getVipType(int level) {
        return level >= 1 && level <= NAMES.length ? level : 0;
    }

    public static String getNobleName(int level) {
        return getVipType(level) == 0 ? "" : NAMES[level - 1];
    }

    /** The small badge shown beside a name in the chat; 0 for no noble. */
    public static int getVipIconRes(int level) {
        return getVipType(level) == 0 ? 0 : SMALL_ICONS[level - 1];
    }

    /** The big medal shown in gift animations; 0 for no noble. */
    public static int getNobleIconRes(int level) {
        return getVipType(level) == 0 ? 0 : BIG_ICONS[level - 1];
    }

    public static int getBannerBgRes(int level, boolean big) {
        if (getVipType(level) == 0) return big ? R.drawable.bg_live_anim_banner_big : R.drawable.bg_live_anim_banner_small;
        return big ? R.drawable.bg_live_anim_banner_noble_big : R.drawable.bg_live_anim_banner_noble_small;
    }

    public static int getMarqueeBgRes(int level) {
        return getVipType(level) == 0 ? R.drawable.bg_live_anim_marquee : R.drawable.bg_live_anim_marquee_noble;
    }

    /** The asset of the bar shown under a noble's mount. */
    public static String getMountBarSvgaPath(int level) {
        return "svga/mount_bar_" + getVipType(level) + ".svga";
    }
}
