/*
 * Defines the sport ids carried in pushed messages, the top-level JSON field names registered per
 * sport, and the channel names results are posted under. resolveKey maps a sport plus field name
 * to its channel. For score, status, soccerScoreStatic and the match score fields it chooses
 * between a plain and a _single variant, while other fields have one channel, and compareOdds,
 * bookId and statusCode share theirs across sports. The get*Key helpers fix the sport and variant
 * for the factory.
 */
package com.core.lib.common.im.parser;

public class Constants {

    /**
     * Football is the only helper asking for the plain variant.
     */
    public static String getFootballKey(String nameKey) {
        return resolveKey(SportType.football, nameKey, false);
    }

    /**
     * Same football fields, but with the _single variant.
     */
    public static String getFootballSingleKey(String nameKey) {
        return resolveKey(SportType.football, nameKey, true);
    }

    /**
     * The basketball, baseball and tennis helpers always ask for the _single variant.
     */
    public static String getBasketballKey(String nameKey) {
        return resolveKey(SportType.basketball, nameKey, true);
    }

    public static String getBaseballKey(String nameKey) {
        return resolveKey(SportType.baseball, nameKey, true);
    }

    public static String getTennisKey(String nameKey) {
        return resolveKey(SportType.tennisball, nameKey, true);
    }


    /**
     * Returns null for a sport id without a case, such as 4, or a field name the sport does not
     * list; nameKey must not be null for a listed sport because equals is called on it.
     */
    public static String resolveKey(int sportType, String nameKey, boolean isSingleRoom) {
        String key = null;
        switch (sportType) {
            case SportType.football:
                // Field names are compared with equals, so spelling and case must match the pushed
                // JSON exactly.
                if (nameKey.equals(Football.score)) {
                    // E.g. resolveKey(1, "score", true) gives "score_football_single", and with
                    // false it gives "score_football".
                    key = isSingleRoom ? QttName.score_football_single : QttName.score_football;
                } else if (nameKey.equals(Football.status)) {
                    key = isSingleRoom ? QttName.status_football_single : QttName.status_football;
                } else if (nameKey.equals(Football.soccerScoreStatic)) {
                    key = isSingleRoom ? QttName.soccerScoreStatic_single : QttName.soccerScoreStatic;
                } else if (nameKey.equals(Football.thermalMapSoccer)) {
                    // These football fields ignore isSingleRoom and always map to one channel.
                    key = QttName.thermalMapSoccer;
                } else if (nameKey.equals(Football.statisticsSoccer)) {
                    key = QttName.statisticsSoccer;
                } else if (nameKey.equals(Football.eventPhrase)) {
                    key = QttName.eventPhrase;
                } else if (nameKey.equals(Football.compareOdds)) {
                    // compareOdds, bookId and statusCode resolve to the same channel for every
                    // sport that lists them, so the channel name alone does not say which sport
                    // posted.
                    key = QttName.compareOdds;
                } else if (nameKey.equals(Football.bookId)) {
                    key = QttName.bookId;
                }
                break;
            case SportType.basketball:
                if (nameKey.equals(Basketball.score)) {
                    key = isSingleRoom ? QttName.score_basketball_single : QttName.score_basketball;
                } else if (nameKey.equals(Basketball.status)) {
                    key = isSingleRoom ? QttName.status_basketball_single : QttName.status_basketball;
                } else if (nameKey.equals(Basketball.matchScoreBasketball)) {
                    key = isSingleRoom ? QttName.matchScoreBasketball_single : QttName.matchScoreBasketball;
                } else if (nameKey.equals(Basketball.basketballStatic)) {
                    key = QttName.basketballStatic;
                } else if (nameKey.equals(Basketball.phrase)) {
                    key = QttName.phrase;
                } else if (nameKey.equals(Basketball.compareOdds)) {
                    key = QttName.compareOdds;
                } else if (nameKey.equals(Basketball.bookId)) {
                    key = QttName.bookId;
                } else if (nameKey.equals(Basketball.statusCode)) {
                    key = QttName.statusCode;
                }
                break;
            case SportType.baseball:
                if (nameKey.equals(Baseball.score)) {
                    // The plain baseball score channel is baseballScore, not a score_ name.
                    key = isSingleRoom ? QttName.score_baseball_single : QttName.baseballScore;
                } else if (nameKey.equals(Baseball.status)) {
                    key = isSingleRoom ? QttName.status_baseball_single : QttName.status_baseball;
                } else if (nameKey.equals(Baseball.matchScoreBaseball)) {
                    key = isSingleRoom ? QttName.matchScoreBaseball_single : QttName.matchScoreBaseball;
                } else if (nameKey.equals(Baseball.compareOdds)) {
                    key = QttName.compareOdds;
                } else if (nameKey.equals(Baseball.bookId)) {
                    key = QttName.bookId;
                } else if (nameKey.equals(Baseball.statusCode)) {
                    key = QttName.statusCode;
                }
                break;
            case SportType.tennisball:
                if (nameKey.equals(Tennisball.tennisScore)) {
                    // The plain tennis score channel is tennisScore, the same as the field name.
                    key = isSingleRoom ? QttName.score_tennisball_single : QttName.tennisScore;
                } else if (nameKey.equals(Tennisball.status)) {
                    key = isSingleRoom ? QttName.status_tennisball_single : QttName.status_tennisball;
                } else if (nameKey.equals(Tennisball.matchScoreTennis)) {
                    key = isSingleRoom ? QttName.matchScoreTennis_single : QttName.matchScoreTennis;
                } else if (nameKey.equals(Tennisball.tennisStat)) {
                    key = QttName.tennisStat;
                } else if (nameKey.equals(Tennisball.compareOdds)) {
                    key = QttName.compareOdds;
                } else if (nameKey.equals(Tennisball.bookId)) {
                    key = QttName.bookId;
                } else if (nameKey.equals(Tennisball.statusCode)) {
                    key = QttName.statusCode;
                }
                break;
            // All four e-sport ids share one case and only know the events field, which maps to
            // esportScore.
            case ESport.ESport_1:
            case ESport.ESport_2:
            case ESport.ESport_3:
            case ESport.ESport_4:
                if (nameKey.equals(ESport.events)){
                    key=QttName.esportScore;
                }
        }
        return key;
    }


    /**
     * E-sport ids and their one field name; these ids are the sportId values that AbsParser hands
     * on as raw text.
     */
    public interface ESport{
        String events = "events";
        int ESport_1=101;
        int ESport_2=102;
        int ESport_3=103;
        int ESport_4=104;
    }

    /**
     * Sport ids as carried in a message's sportId field; 4 has no entry.
     */
    public interface SportType {
        int football = 1;
        int basketball = 2;
        int baseball = 3;
        int tennisball = 5;
    }

    /**
     * Channel names used as send keys; the _single names are the ones chosen when isSingleRoom is
     * true.
     */
    public interface QttName {

        String score_football = "score_football";
        String status_football = "status_football";
        String soccerScoreStatic = "soccerScoreStatic";
        String thermalMapSoccer = "thermalMapSoccer";
        String statisticsSoccer = "statisticsSoccer";
        String eventPhrase = "eventPhrase";
        String compareOdds = "compareOdds";
        String bookId = "bookId";
        String soccerScoreStatic_single = "soccerScoreStatic_single";
        String score_football_single = "score_football_single";
        String status_football_single = "status_football_single";

        String score_basketball = "score_basketball";
        String status_basketball = "status_basketball";
        String matchScoreBasketball = "matchScoreBasketball";
        String basketballStatic = "basketballStatic";
        String phrase = "phrase";

        String score_basketball_single = "score_basketball_single";
        String status_basketball_single = "status_basketball_single";
        String matchScoreBasketball_single = "matchScoreBasketball_single";

        String tennisScore = "tennisScore";
        String status_tennisball = "status_tennisball";
        String matchScoreTennis = "matchScoreTennis";
        String tennisStat = "tennisStat";
        String matchScoreTennis_single = "matchScoreTennis_single";
        String status_tennisball_single = "status_tennisball_single";
        String score_tennisball_single = "score_tennisball_single";


        String baseballScore = "baseballScore";
        String status_baseball = "status_baseball";
        String matchScoreBaseball = "matchScoreBaseball";
        String status_baseball_single = "status_baseball_single";
        String matchScoreBaseball_single = "matchScoreBaseball_single";
        String score_baseball_single = "score_baseball_single";

        String esportScore = "esportScore";
        /**
         * Shared by basketball, baseball and tennis.
         */
        String statusCode="statusCode";


    }

    /**
     * Top-level JSON field names; parsers register configs under them and look for them with
     * json.has.
     */
    public interface Football {
        String score = "score";
        String status = "status";
        String soccerScoreStatic = "soccerScoreStatic";
        String thermalMapSoccer = "thermalMapSoccer";
        String statisticsSoccer = "statisticsSoccer";
        String eventPhrase = "eventPhrase";
        String compareOdds = "compareOdds";
        String bookId = "bookId";

    }

    /**
     * Basketball uses the same score and status field names as football; parsers tell them apart
     * by the message's sportId.
     */
    public interface Basketball {
        String score = "score";
        String status = "status";
        String matchScoreBasketball = "matchScoreBasketball";
        String basketballStatic = "basketballStatic";
        String phrase = "phrase";
        String compareOdds = "compareOdds";
        String bookId = "bookId";
        String statusCode = "statusCode";
    }

    public interface Baseball {
        /**
         * Unlike the other sports, the baseball score field is named baseballScore, not score.
         */
        String score = "baseballScore";
        String status = "status";
        String matchScoreBaseball = "matchScoreBaseball";
        String compareOdds = "compareOdds";
        String bookId = "bookId";
        String statusCode="statusCode";
    }

    /**
     * Tennis names its score field tennisScore.
     */
    public interface Tennisball {
        String tennisScore = "tennisScore";
        String status = "status";
        String tennisStat = "tennisStat";
        String matchScoreTennis = "matchScoreTennis";
        String compareOdds = "compareOdds";
        String bookId = "bookId";
        String statusCode = "statusCode";
    }
}
