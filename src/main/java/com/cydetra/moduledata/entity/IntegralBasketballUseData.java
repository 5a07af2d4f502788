/*
 * Turns basketball standings groups into a flat list of rows for a multi-type list adapter.
 * buildIntegralList walks each ScoreBasketballData group and adds one header row (type 2), then
 * one team row (type 3) per stat entry. Each team row takes its rank colour from
 * findPromotionName, which searches the promotions parsed from the "desc" key or given through
 * setPromotions. Promotions must be in place before the list is built, or every row gets an empty
 * colour.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IntegralBasketballUseData {
    /**
     * The JSON key "desc" holds the list of promotion entries that findPromotionName searches for
     * rank colours.
     */
    @SerializedName("desc")
    private List<Promotion> promotions;
    @SerializedName("integralList")
    private List<IntegralBean> integralBeans;

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public List<IntegralBean> getIntegralBeans() {
        return integralBeans;
    }

    public void setIntegralBeans(List<IntegralBean> integralBeans) {
        this.integralBeans = integralBeans;
    }

    /**
     * Returns a new list on every call; null or empty input gives an empty list. A group whose
     * stat list is null or empty is skipped entirely, header included. tabPosition is copied onto
     * every team row but not onto headers.
     */
    public List<IntegralBean> buildIntegralList(List<ScoreBasketballData> basketballs, int tabPosition) {
        List<IntegralBean> beans = new ArrayList<>();
        if (basketballs == null || basketballs.size() == 0) {
            return beans;
        }
        for (ScoreBasketballData scoreData : basketballs) {
            if (scoreData.getStat() == null || scoreData.getStat().size() <= 0) {
                continue;
            }

            IntegralBean bean = new IntegralBean();
            // The header row reuses IntegralBean with label strings in the data fields; the
            // adapter tells it apart by its type, not by its content.
            bean.setRank("#");
            bean.setTeamName(scoreData.groupName);
            bean.setMath("胜-负");
            bean.setWinRateString("胜率");
            bean.setGameBehind("胜差");
            bean.setRecentTen("近10");
            bean.setWinType("状态");

            // getItemType returns this value, so 2 here and 3 on team rows select the header and
            // team layouts.
            bean.setType(2);
            beans.add(bean);

            for (int i = 0; i < scoreData.getStat().size(); i++) {
                ScoreDataBean scoreDataBean = scoreData.getStat().get(i);
                bean = new IntegralBean();
                bean.setType(3);
                bean.setTabType(tabPosition);
                bean.setTeamLogo(scoreDataBean.getTeamLogo());
                // Alternates row backgrounds within a group: index 0 gets "", index 1 gets
                // "#fbfbfb", and so on. Because i restarts at 0 for each group, every group begins
                // with a plain row.
                bean.setBgColor(i % 2 == 0 ? "" : "#fbfbfb");
                // Concatenating with "" turns the rank into text; a rank of 3 becomes "3".
                bean.setRank(scoreDataBean.getRank() + "");
                bean.setTeamName(scoreDataBean.getTeamName());
                // Builds the record as wins, a dash, then losses; 40 wins and 12 losses give
                // "40-12".
                bean.setMath(scoreDataBean.getWinNum() + "-" + scoreDataBean.getLoseNum());
                bean.setWinRate(scoreDataBean.getWinRate());
                bean.setGameBehind(scoreDataBean.getGameBehind());
                // Same pattern for the last ten games; 7 and 3 give "7-3".
                bean.setRecentTen(scoreDataBean.getRecentTenWin() + "-" + scoreDataBean.getRecentTenLose());
                bean.setTeamId(scoreDataBean.getTeamId()+"");
                // A missing or non-numeric streak is caught and leaves 0, so that row gets "-" as
                // its status text.
                int streak = 0;
                try {
                    streak = Integer.parseInt(scoreDataBean.getStreak());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sign decides the label and Math.abs drops it. A streak of "3" gives "3连胜",
                // "-2" gives "2连负", and 0 gives "-".
                if (streak > 0) {
                    bean.setWinType(Math.abs(streak) + "连胜");
                } else if (streak < 0) {
                    bean.setWinType(Math.abs(streak) + "连负");
                } else {
                    bean.setWinType("-");
                }

                //如果是晋级排名，则显示相应的晋级底色
                bean.setRankColor(findPromotionName(scoreDataBean.getPromotionId(), scoreDataBean.getPromotionCnName()));
                beans.add(bean);

            }
        }
        return beans;
    }

    /**
     * Returns the colour of the first promotion whose id and Chinese name both equal the
     * arguments. It returns "" when promotions is null or empty or when nothing matches.
     */
    public final String findPromotionName(int promotionId, String promotionCnName) {
        String promotionColor = "";
        if (this.promotions != null && this.promotions.size() > 0) {
            for (Promotion promotion : promotions) {
                // Both id and name must match; an entry with the right id but a different name is
                // passed over.
                if (promotion.getPromotionId() == promotionId && promotion.getPromotionCnName().equals(promotionCnName)) {
                    promotionColor = promotion.getPromotionColour();
                    break;
                }
            }
        }

        return promotionColor;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * IntegralBasketballUseData; buildIntegralList creates them with a plain new from inside that
     * instance.
     */
    public class IntegralBean implements MultiItemEntity {

        //view type
        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;
        @SerializedName("rank")
        private String rank;
        @SerializedName("teamId")
        private String teamId;
        @SerializedName("teamLogo")
        private String teamLogo;
        @SerializedName("teamName")
        private String teamName;

        //胜负
        @SerializedName("math")
        private String math;

        // 胜差
        @SerializedName("gameBehind")
        private String gameBehind;
        // 胜率
        @SerializedName("winRate")
        private double winRate;

        // 胜率
        @SerializedName("winRateString")
        private String winRateString;
        //连胜
        @SerializedName("winType")
        private String winType;
        @SerializedName("lose")
        private String lose;
        //积分
        @SerializedName("integral")
        private String integral;
        //净胜球
        @SerializedName("winNum")
        private String winNum;
        //获取排名对应的晋级显示背景
        @SerializedName("rankColor")
        private String rankColor;
        @SerializedName("recentTen")
        private String recentTen;

        /**
         * buildIntegralList never sets this field; the parsed streak text goes into winType
         * instead.
         */
        @SerializedName("streak")
        private String streak;
        @SerializedName("bgColor")
        private String bgColor;
        //记录tab表中的type类型
        @SerializedName("tabType")
        private int tabType;
        @SerializedName("id")
        private String itemId;

        /**
         * Returns 2 for header rows and 3 for team rows as set by buildIntegralList, and 0 for a
         * bean whose type was never set.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRank() {
            return DefaultV.defaultString(rank);
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTeamId() {
            return DefaultV.defaultString(teamId);
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public String getTeamName() {
            return DefaultV.defaultString(teamName);
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTitle() {
            return DefaultV.defaultString(title);
        }

        public String getMath() {
            return DefaultV.defaultString(math);
        }

        public void setMath(String math) {
            this.math = math;
        }

        public String getGameBehind() {
            return DefaultV.defaultString(gameBehind);
        }

        public void setGameBehind(String gameBehind) {
            this.gameBehind = gameBehind;
        }

        /**
         * Only team rows set this, so header rows report 0.0; the header's label lives in
         * winRateString.
         */
        public double getWinRate() {
            return winRate;
        }

        public void setWinRate(double winRate) {
            this.winRate = winRate;
        }

        public String getWinType() {
            return DefaultV.defaultString(winType);
        }

        public void setWinType(String winType) {
            this.winType = winType;
        }


        public String getRankColor() {
            return DefaultV.defaultString(rankColor);
        }

        public void setRankColor(String rankColor) {
            this.rankColor = rankColor;
        }

        public String getStreak() {
            return DefaultV.defaultString(streak);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public int getTabType() {
            return tabType;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        /**
         * Returns the raw field, unlike most getters here, which pass their value through
         * DefaultV.defaultString.
         */
        public String getRecentTen() {
            return recentTen;
        }

        public void setRecentTen(String recentTen) {
            this.recentTen = recentTen;
        }

        public String getWinRateString() {
            return DefaultV.defaultString(winRateString);
        }

        public void setWinRateString(String winRateString) {
            this.winRateString = winRateString;
        }
    }
}
