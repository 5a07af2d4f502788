/*
 * Builds configured BallParser instances. createForSport picks the parser's sport from a number,
 * and registerConfigs adds one ParserConfig per top-level JSON field the parser should handle,
 * naming the class to convert into and the channel to post on. createParser chains the two for a
 * joined match, while createSoccerParser builds the parser PushParsers uses by default. Numbers
 * with no case fall back to football in both switches, except that e-sport ids get an e-sport
 * parser together with the football fields.
 */
package com.core.lib.common.im.parser;

import static com.core.lib.common.im.parser.Constants.getBaseballKey;
import static com.core.lib.common.im.parser.Constants.getBasketballKey;
import static com.core.lib.common.im.parser.Constants.getFootballKey;
import static com.core.lib.common.im.parser.Constants.getFootballSingleKey;
import static com.core.lib.common.im.parser.Constants.getTennisKey;

import com.core.lib.common.data.push.BaseballAllScore;
import com.core.lib.common.data.push.BaseballScore;
import com.core.lib.common.data.push.BasketballScore;
import com.core.lib.common.data.push.BasketballStatic;
import com.core.lib.common.data.push.EventPhraseBean;
import com.core.lib.common.data.push.FootballScore;
import com.core.lib.common.data.push.FootballStatisticsSoccer;
import com.core.lib.common.data.push.OddsBean;
import com.core.lib.common.data.push.Phrase;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.data.push.PushStatus;
import com.core.lib.common.data.push.SingleNodeBean;
import com.core.lib.common.data.push.TennisMatchScore;
import com.core.lib.common.data.push.TennisStat;
import com.core.lib.common.data.push.TennisballScore;
import com.core.lib.common.data.push.ThermalMapSoccer;

public class ParserFactory {
    /**
     *
     * @param dataLevel 需要用到的数据级别
     * @param matchId 赛事编号
     * @return 配置完成的解析器
     */
    public static IParser createParser(int dataLevel, int matchId){
        // The parser type and the config set are both chosen by dataLevel. matchId is only stored
        // in each config as the match id it must equal.
        IParser parser=createForSport(dataLevel);
        // E.g. createParser(2, 42) gives a parser with sportType 2; a message
        // {"sportId":2,"matchId":42,"score":{...}} becomes a PushScore posted on
        // score_basketball_single, and the same field for match 41 is dropped.
        registerConfigs(parser , dataLevel , matchId);
        return parser;
    }

    /**
     *
     * @return 注册配置完成的足球数据解析器
     */
    public static IParser createSoccerParser() {
        // Registers only score and soccerScoreStatic, with no match id, so they accept every
        // football match, and posts on the plain channels score_football and soccerScoreStatic
        // rather than the _single ones.
        IParser parser = createForSport(Constants.SportType.football);
        parser.registerConfig(Constants.Football.score,
                ParserConfig.create()
                        .withName(Constants.Football.score)
                        .withLevel(1)
                        .withSendKey(getFootballKey(Constants.Football.score))
                        .withBeanClass(PushScore.class)
        );
        //足球静态消息在1级注册
        parser.registerConfig(Constants.Football.soccerScoreStatic,
                ParserConfig.create()
                        .withName(Constants.Football.soccerScoreStatic)
                        .withLevel(1)
                        .withSendKey(getFootballKey(Constants.Football.soccerScoreStatic))
                        .withBeanClass(FootballScore.class)
        );
        // Because soccerScoreStatic is registered, checkSoccerScoreStatic can also parse whole
        // football messages carrying card or corner counts into FootballScore.
        return parser;
    }

    /**
     * Maps a sport number to the parser's sportType, e.g. 3 gives baseball and 101 gives e-sport
     * 101.
     */
    public static IParser createForSport(int dataLevel){
        // A new parser on each call, so each has its own config table and metadata fields.
        BallParser parser=new BallParser();
        int sportType;
        switch (dataLevel){
            case Constants.SportType.basketball:
                sportType = Constants.SportType.basketball;
                break;
            case Constants.SportType.baseball:
                sportType = Constants.SportType.baseball;
                break;
            case Constants.SportType.tennisball:
                sportType = Constants.SportType.tennisball;
                break;
            case Constants.ESport.ESport_1:
                sportType=Constants.ESport.ESport_1;
                break;
            case Constants.ESport.ESport_2:
                sportType=Constants.ESport.ESport_2;
                break;
            case Constants.ESport.ESport_3:
                sportType=Constants.ESport.ESport_3;
                break;
            case Constants.ESport.ESport_4:
                sportType=Constants.ESport.ESport_4;
                break;
            // Anything else, including 1 and numbers without a case such as 0 or 4, becomes
            // football.
            default:
                sportType = Constants.SportType.football;
                break;
        }
        // BallParser drops fields from messages whose sportId differs from this value.
        parser.setSportType(sportType);
        return parser;
    }

    /**
     * Registration goes through registerConfig, so a key the parser already has keeps its earlier
     * config.
     */
    public static void registerConfigs(IParser parser,int dataLevel, int matchId){
        // A null parser is ignored.
        if (parser==null)return;
        //按数据级别区分
        switch (dataLevel){
            // Basketball registers eight fields, each posting on its basketball channel and
            // filtered by matchId, except statusCode.
            case Constants.SportType.basketball:
                // Scores become the shared PushScore class; the channel score_basketball_single
                // keeps them apart from football scores.
                parser.registerConfig(Constants.Basketball.score,
                        ParserConfig.create()
                                .withName(Constants.Basketball.score)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.score))
                                .withBeanClass(PushScore.class)
                                .withMatchId(matchId)
                );
                // Status becomes PushStatus on status_basketball_single.
                parser.registerConfig(Constants.Basketball.status,
                        ParserConfig.create()
                                .withName(Constants.Basketball.status)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.status))
                                .withBeanClass(PushStatus.class)
                                .withMatchId(matchId)
                );
                // matchScoreBasketball becomes BasketballScore on matchScoreBasketball_single.
                parser.registerConfig(Constants.Basketball.matchScoreBasketball,
                        ParserConfig.create()
                                .withName(Constants.Basketball.matchScoreBasketball)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.matchScoreBasketball))
                                .withBeanClass(BasketballScore.class)
                                .withMatchId(matchId)
                );
                // basketballStatic has no _single variant in resolveKey, so it posts on
                // basketballStatic.
                parser.registerConfig(Constants.Basketball.basketballStatic,
                        ParserConfig.create()
                                .withName(Constants.Basketball.basketballStatic)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.basketballStatic))
                                .withBeanClass(BasketballStatic.class)
                                .withMatchId(matchId)

                );
                // Odds become OddsBean on the compareOdds channel that every sport shares.
                parser.registerConfig(Constants.Basketball.compareOdds,
                        ParserConfig.create()
                                .withName(Constants.Basketball.compareOdds)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.compareOdds))
                                .withBeanClass(OddsBean.class)
                                .withMatchId(matchId)

                );
                // phrase becomes Phrase and posts on the phrase channel.
                parser.registerConfig(Constants.Basketball.phrase,
                        ParserConfig.create()
                                .withName(Constants.Basketball.phrase)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.phrase))
                                .withBeanClass(Phrase.class)
                                .withMatchId(matchId)
                );
                // bookId is converted as String and posted on the bookId channel shared by every
                // sport.
                parser.registerConfig(Constants.Basketball.bookId,
                        ParserConfig.create()
                                .withName(Constants.Basketball.bookId)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.bookId))
                                .withBeanClass(String.class)
                                .withMatchId(matchId)
                );
                // statusCode has no match id, so it posts for every basketball match; its
                // SingleNodeBean class makes AbsParser pass the whole message instead of the
                // field's value.
                parser.registerConfig(Constants.Basketball.statusCode,
                        ParserConfig.create()
                                .withName(Constants.Basketball.statusCode)
                                .withLevel(dataLevel)
                                .withSendKey(getBasketballKey(Constants.Basketball.statusCode))
                                .withBeanClass(SingleNodeBean.class)

                );
                break;
            // Baseball registers six fields; its score field is named baseballScore.
            case Constants.SportType.baseball:
                // getBaseballKey("baseballScore") resolves to score_baseball_single, and the
                // object becomes BaseballScore.
                parser.registerConfig(Constants.Baseball.score,
                        ParserConfig.create()
                                .withName(Constants.Baseball.score)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.score))
                                .withBeanClass(BaseballScore.class)
                                .withMatchId(matchId)
                );
                // Status becomes PushStatus on status_baseball_single.
                parser.registerConfig(Constants.Baseball.status,
                        ParserConfig.create()
                                .withName(Constants.Baseball.status)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.status))
                                .withBeanClass(PushStatus.class)
                                .withMatchId(matchId)
                );
                // matchScoreBaseball becomes BaseballAllScore on matchScoreBaseball_single.
                parser.registerConfig(Constants.Baseball.matchScoreBaseball,
                        ParserConfig.create()
                                .withName(Constants.Baseball.matchScoreBaseball)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.matchScoreBaseball))
                                .withBeanClass(BaseballAllScore.class)
                                .withMatchId(matchId)
                );
                // Odds post on the shared compareOdds channel.
                parser.registerConfig(Constants.Baseball.compareOdds,
                        ParserConfig.create()
                                .withName(Constants.Baseball.compareOdds)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.compareOdds))
                                .withBeanClass(OddsBean.class)
                                .withMatchId(matchId)
                );
                // bookId posts on the shared bookId channel.
                parser.registerConfig(Constants.Baseball.bookId,
                        ParserConfig.create()
                                .withName(Constants.Baseball.bookId)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.bookId))
                                .withBeanClass(String.class)
                                .withMatchId(matchId)
                );
                // Like basketball, statusCode has no match id and is parsed from the whole
                // message.
                parser.registerConfig(Constants.Baseball.statusCode,
                        ParserConfig.create()
                                .withName(Constants.Baseball.statusCode)
                                .withLevel(dataLevel)
                                .withSendKey(getBaseballKey(Constants.Baseball.statusCode))
                                .withBeanClass(SingleNodeBean.class)
                );
                break;
            // Tennis registers seven fields.
            case Constants.SportType.tennisball:
                // tennisScore becomes TennisballScore on score_tennisball_single.
                parser.registerConfig(Constants.Tennisball.tennisScore,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.tennisScore)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.tennisScore))
                                .withBeanClass(TennisballScore.class)
                                .withMatchId(matchId)
                );
                // Status becomes PushStatus on status_tennisball_single.
                parser.registerConfig(Constants.Tennisball.status,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.status)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.status))
                                .withBeanClass(PushStatus.class)
                                .withMatchId(matchId)
                );
                // matchScoreTennis becomes TennisMatchScore on matchScoreTennis_single.
                parser.registerConfig(Constants.Tennisball.matchScoreTennis,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.matchScoreTennis)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.matchScoreTennis))
                                .withBeanClass(TennisMatchScore.class)
                                .withMatchId(matchId)
                );
                // Odds post on the shared compareOdds channel.
                parser.registerConfig(Constants.Tennisball.compareOdds,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.compareOdds)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.compareOdds))
                                .withBeanClass(OddsBean.class)
                                .withMatchId(matchId)
                );
                // tennisStat has no _single variant, so TennisStat objects post on tennisStat.
                parser.registerConfig(Constants.Tennisball.tennisStat,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.tennisStat)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.tennisStat))
                                .withBeanClass(TennisStat.class)
                                .withMatchId(matchId)

                );
                // bookId posts on the shared bookId channel.
                parser.registerConfig(Constants.Tennisball.bookId,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.bookId)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.bookId))
                                .withBeanClass(String.class)
                                .withMatchId(matchId)
                );

                // statusCode again has no match id and is parsed from the whole message.
                parser.registerConfig(Constants.Tennisball.statusCode,
                        ParserConfig.create()
                                .withName(Constants.Tennisball.statusCode)
                                .withLevel(dataLevel)
                                .withSendKey(getTennisKey(Constants.Tennisball.statusCode))
                                .withBeanClass(SingleNodeBean.class)
                 );
                break;
            // Football and every number without a case, including the e-sport ids, register these
            // eight football fields on the _single or single-name channels, each filtered by
            // matchId.
            default:
                // For an e-sport parser these fields go to parseString instead, which posts the
                // raw text on the same channel, e.g. a sportId 101 message with a score field
                // lands on score_football_single.
                parser.registerConfig(Constants.Football.score,
                        ParserConfig.create()
                                .withName(Constants.Football.score)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.score))
                                .withBeanClass(PushScore.class)
                                .withMatchId(matchId)
                );
                // Status becomes PushStatus on status_football_single.
                parser.registerConfig(Constants.Football.status,
                        ParserConfig.create()
                                .withName(Constants.Football.status)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.status))
                                .withBeanClass(PushStatus.class)
                                .withMatchId(matchId)
                );
                // soccerScoreStatic becomes FootballScore on soccerScoreStatic_single, and its
                // presence also turns on the whole-message path of checkSoccerScoreStatic.
                parser.registerConfig(Constants.Football.soccerScoreStatic,
                        ParserConfig.create()
                                .withName(Constants.Football.soccerScoreStatic)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.soccerScoreStatic))
                                .withBeanClass(FootballScore.class)
                                .withMatchId(matchId)
                );
                // Odds post on the shared compareOdds channel.
                parser.registerConfig(Constants.Football.compareOdds,
                        ParserConfig.create()
                                .withName(Constants.Football.compareOdds)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.compareOdds))
                                .withBeanClass(OddsBean.class)
                                .withMatchId(matchId)
                );
                // statisticsSoccer has no _single variant and posts on statisticsSoccer.
                parser.registerConfig(Constants.Football.statisticsSoccer,
                        ParserConfig.create()
                                .withName(Constants.Football.statisticsSoccer)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.statisticsSoccer))
                                .withBeanClass(FootballStatisticsSoccer.class)
                                .withMatchId(matchId)

                );
                // thermalMapSoccer likewise posts on its one channel.
                parser.registerConfig(Constants.Football.thermalMapSoccer,
                        ParserConfig.create()
                                .withName(Constants.Football.thermalMapSoccer)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.thermalMapSoccer))
                                .withBeanClass(ThermalMapSoccer.class)
                                .withMatchId(matchId)
                );
                // eventPhrase becomes EventPhraseBean on eventPhrase.
                parser.registerConfig(Constants.Football.eventPhrase,
                        ParserConfig.create()
                                .withName(Constants.Football.eventPhrase)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.eventPhrase))
                                .withBeanClass(EventPhraseBean.class)
                                .withMatchId(matchId)
                );
                // bookId posts on the shared bookId channel.
                parser.registerConfig(Constants.Football.bookId,
                        ParserConfig.create()
                                .withName(Constants.Football.bookId)
                                .withLevel(dataLevel)
                                .withSendKey(getFootballSingleKey(Constants.Football.bookId))
                                .withBeanClass(String.class)
                                .withMatchId(matchId)
                );
        }


    }

}
