/*
 * Builds a flat list of standings rows for a multi-type adapter from ScoreData groups, in one of
 * two column layouts chosen by the type argument. Type 2 gives a wins/losses layout with streak,
 * games behind and win rate; any other value gives a wins/draws/losses layout with goals and
 * points. With more than one group, each group opens with a title row (type 1), then a header row
 * (type 2), then one team row (type 3) per stat entry. Rank colours come from findPromotionName
 * over the promotions parsed from "desc" or set through setPromotions, which must be in place
 * before building.
 */
package com.cydetra.moduledata.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IntegralUseData {
    @SerializedName("desc")
    private List<Promotion> promotions;
    @SerializedName("integralList")
    private List<IntegralBean> integralBeans;

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public void setIntegralBeans(List<IntegralBean> integralBeans) {
        this.integralBeans = integralBeans;
    }

    /**
     * Returns a new list on every call; null or empty scores give an empty list. tabType is copied
     * onto every team row.
     */
    public List<IntegralBean> buildIntegralList(List<ScoreData> scores, int type, int tabType) {
        List<IntegralBean> beans = new ArrayList<>();
        if (scores == null || scores.size() == 0) {
            return beans;
        }
        IntegralBean bean;
        ScoreDataBean dataBean;
        switch (type) {
            // The default label sits first, but switch matching ignores order, so only type 2
            // reaches case 2. Every other value, such as 0 or 1, takes this layout.
            default:
                for (ScoreData data : scores) {
                    // Title rows appear only when there are at least two groups. The title is
                    // added before the empty-stat check, so a group with no stats still leaves its
                    // title row, with no header or team rows under it.
                    if (scores.size() > 1) {
                        bean = new IntegralBean();
                        bean.setTitle(data.groupName);
                        bean.setType(1);
                        beans.add(bean);
                    }
                    if (data.getStat() == null || data.getStat().size() <= 0) {
                        continue;
                    }
                    bean = new IntegralBean();
                    bean.setTeamName("球队");
                    bean.setRank("排名");
                    bean.setMath("场");
                    bean.setLose("胜/平/负");
                    bean.setWinType("进球");
                    bean.setWinNum("净胜");
                    bean.setIntegral("积分");
                    bean.setType(2);
                    beans.add(bean);

                    for (int i = 0; i < data.getStat().size(); i++) {
                        dataBean = data.getStat().get(i);
                        bean = new IntegralBean();
                        // Alternates "" and "#fbfbfb" by index within each group, starting plain
                        // again for every group.
                        bean.setBgColor(i % 2 == 0 ? "" : "#fbfbfb");
                        bean.setRank(dataBean.getRank() + "");
                        bean.setTeamName(dataBean.getTeamName());
                        bean.setMath(dataBean.getTotalNum() + "");
                        // Joins wins, draws and losses with slashes; 10, 3 and 5 give "10/3/5".
                        bean.setLose(dataBean.getWinNum() + "/" + dataBean.getDrawNum() + "/" + dataBean.getLoseNum());
                        // In this layout winType holds goals scored and conceded, under the header
                        // label "进球"; 30 and 18 give "30/18".
                        bean.setWinType(dataBean.getGoals() + "/" + dataBean.getLoseGoals());
                        // Goal difference is computed here: 30 minus 18 gives "12", and 14 minus
                        // 18 gives "-4" with its sign.
                        bean.setWinNum((dataBean.getGoals() - dataBean.getLoseGoals()) + "");
                        bean.setIntegral(dataBean.getScore() + "");
                        //记录tab表中的type类型
                        bean.setTabType(tabType);
                        bean.setType(3);
                        //如果是晋级排名，则显示相应的晋级底色
                        bean.setRankColor(findPromotionName(dataBean.getPromotionId(), dataBean.getPromotionCnName()));
                        bean.setTeamLogo(dataBean.getTeamLogo());
                        beans.add(bean);
                    }
                }
                // Without this break, control would fall into case 2 and append every group a
                // second time in the other layout.
                break;
            // Basketball-style layout: the record goes into winType as wins/losses, for example
            // "50/32".
            case 2:
                for (ScoreData data : scores) {
                    if (scores.size() > 1) {
                        bean = new IntegralBean();
                        bean.setTitle(data.groupName);
                        bean.setType(1);
                        beans.add(bean);
                    }
                    if (data.getStat() == null || data.getStat().size() <= 0) {
                        continue;
                    }

                    bean = new IntegralBean();
                    bean.setRank("排名");
                    bean.setTeamName("球队");
                    bean.setMath("赛");
                    bean.setStreak("近况");
                    bean.setGameBehind("胜差");
                    bean.setWinRateString("胜率");
                    bean.setWinType("胜/负");
                    bean.setType(2);
                    beans.add(bean);

                    for (int i = 0; i < data.getStat().size(); i++) {
                        dataBean = data.getStat().get(i);
                        bean = new IntegralBean();
                        bean.setBgColor(i % 2 == 0 ? "" : "#fbfbfb");
                        bean.setRank(dataBean.getRank() + "");
                        bean.setTeamName(dataBean.getTeamName());
                        bean.setMath(dataBean.getTotalNum() + "");
                        bean.setWinType(dataBean.getWinNum() + "/" + dataBean.getLoseNum());
                        // Passed through as text, unlike the basketball builder, which parses the
                        // streak into a number before labelling it.
                        bean.setStreak(dataBean.getStreak());
                        bean.setWinRate(dataBean.getWinRate());
                        bean.setGameBehind(dataBean.getGameBehind());
                        bean.setType(3);
                        //记录tab表中的type类型
                        bean.setTabType(tabType);
                        //如果是晋级排名，则显示相应的晋级底色
                        bean.setRankColor(findPromotionName(dataBean.getPromotionId(), dataBean.getPromotionCnName()));
                        beans.add(bean);
                    }
                }
                break;
        }
        return beans;
    }

    /**
     * Returns the colour of the first promotion matching both id and Chinese name, or "" when
     * promotions is null, empty or has no match.
     */
    public final String findPromotionName(int promotionId, String promotionCnName) {
        String promotionColor = "";
        if (this.promotions != null && this.promotions.size() > 0) {
            for (Promotion promotion : promotions) {
                if (promotion.getPromotionId() == promotionId && promotion.getPromotionCnName().equals(promotionCnName)) {
                    promotionColor = promotion.getPromotionColour();
                    break;
                }
            }
        }

        return promotionColor;
    }

    /**
     * A non-static inner class tied to its IntegralUseData. Apart from getItemType, only getTeamId
     * reads anything back, and buildIntegralList never sets teamId, so it holds a value only when
     * Gson fills it.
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

        //上阵场次
        @SerializedName("math")
        private String math;
        @SerializedName("winType")
        private String winType;
        @SerializedName("lose")
        private String lose;
        @SerializedName("integral")
        private String integral;
        //净胜球
        @SerializedName("winNum")
        private String winNum;
        //获取排名对应的晋级显示背景
        @SerializedName("rankColor")
        private String rankColor;
        //连胜
        @SerializedName("streak")
        private String streak;

        // 胜差
        @SerializedName("gameBehind")
        private String gameBehind;
        // 胜率
        @SerializedName("winRate")
        private double winRate;

        // 胜率
        @SerializedName("winRateString")
        private String winRateString;

        @SerializedName("bgColor")
        private String bgColor;
        //记录tab表中的type类型
        @SerializedName("tabType")
        private int tabType;
        @SerializedName("id")
        private String itemId;

        /**
         * Returns 1 for group title rows, 2 for headers and 3 for team rows, as set by
         * buildIntegralList.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTeamId() {
            return DefaultV.defaultString(teamId);
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }


        public void setMath(String math) {
            this.math = math;
        }

        public void setWinType(String winType) {
            this.winType = winType;
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setWinNum(String winNum) {
            this.winNum = winNum;
        }

        public void setRankColor(String rankColor) {
            this.rankColor = rankColor;
        }

        public void setStreak(String streak) {
            this.streak = streak;
        }

        public void setGameBehind(String gameBehind) {
            this.gameBehind = gameBehind;
        }

        public void setWinRate(double winRate) {
            this.winRate = winRate;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }


        public void setWinRateString(String winRateString) {
            this.winRateString = winRateString;
        }
    }
}
