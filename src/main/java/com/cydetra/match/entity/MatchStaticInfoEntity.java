/*
 * Holds descriptive details for one match: teams, logos, scores, officials, venue and lineups, in
 * public fields with empty-string defaults and roundNumber -1. The full constructor copies each
 * argument into the field of the same name. Several accessor pairs use a differently named field:
 * the attendance, broadcaster, homeScore, city, minutesPlayed, matchTime and attendanceCount
 * accessors use refereeName, matchTime, attendance, broadcaster, homeScore, city and
 * minutesPlayed. Each pair round-trips, but the constructor or direct field access gives other
 * results.
 */
package com.cydetra.match.entity;

public class MatchStaticInfoEntity {
    public Long matchId;
    public int sportId;
    public int seasonId;
    public String groupName;
    public String homeTeamName = "";
    public String awayTeamName = "";
    public String homeTeamLogo = "";
    public String awayTeamLogo = "";

    public int roundNumber = -1;
    public int homeScore = 0;
    public int awayScore = 0;
    public int minutesPlayed = 0;
    public String matchTime = "";
    public int attendance;
    public String refereeName = "";
    public String coachHome = "";
    public String coachAway = "";
    public String stadiumName = "";

    public String city = "";
    public String country = "";
    public String broadcaster = "";
    public String referee = "";

    public String lineupHome = "";
    public String lineupAway = "";

    /**
     * Assignment is by field name. So a value passed as matchTime is later returned by
     * getBroadcaster, while getMatchTime returns the city argument.
     */
    public MatchStaticInfoEntity(Long matchId, int sportId, int seasonId, String teamHomeName,
                               String teamAwayName, String homeTeamLogo, String awayTeamLogo,
                               String groupName, int roundNumber, int homeScore, int awayScore,
                               int minutesPlayed, String matchTime, int attendance,
                               String refereeName, String coachHome, String coachAway, String stadiumName, 
                               String city, String country, String broadcaster, String referee, 
                               String lineupHome, String lineupAway) {
        this.matchId = matchId;
        this.sportId = sportId;
        this.seasonId = seasonId;
        this.homeTeamName = teamHomeName;
        this.awayTeamName = teamAwayName;
        this.homeTeamLogo = homeTeamLogo;
        this.awayTeamLogo = awayTeamLogo;
        this.groupName = groupName;
        this.roundNumber = roundNumber;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.minutesPlayed = minutesPlayed;
        this.matchTime = matchTime;
        this.attendance = attendance;
        this.refereeName = refereeName;
        this.coachHome = coachHome;
        this.coachAway = coachAway;
        this.stadiumName = stadiumName;
        this.city = city;
        this.country = country;
        this.broadcaster = broadcaster;
        this.referee = referee;
        this.lineupHome = lineupHome;
        this.lineupAway = lineupAway;
    }
    /**
     * Leaves matchId and groupName null, the ints other than roundNumber at 0, and the strings at
     * their empty defaults.
     */
    public MatchStaticInfoEntity() {
    }
    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }
    /**
     * Takes a String and stores it in refereeName, the same field the constructor's refereeName
     * argument fills; getAttendance reads it back. The int attendance field is written by
     * setHomeScore instead.
     */
    public void setAttendance(String attendance) {
        this.refereeName = attendance;
    }    


    public void setHomeTeamName(String teamHomeName) {
        this.homeTeamName = teamHomeName;
    }
    /**
     * Writes matchTime, replacing the constructor's matchTime value; getBroadcaster returns it.
     */
    public void setBroadcaster(String broadcaster) {
        this.matchTime = broadcaster;
    }
    
    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }    
    public void setCountry(String country) {
        this.country = country;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }
    
    
    /**
     * Stores into attendance, which getHomeScore reads. The homeScore field itself is reached
     * through setMinutesPlayed and getMinutesPlayed.
     */
    public void setHomeScore(int homeScore) {
        this.attendance = homeScore;
    }

    public void setCoachAway(String cAway) {
        this.coachAway = cAway;
    }
        
    /**
     * Writes broadcaster, which getCity reads back; the city field is written by setMatchTime.
     */
    public void setCity(String city) {
        this.broadcaster = city;
    }
    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }
    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }    
    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }        
    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
    /**
     * Writes homeScore. For example, setMinutesPlayed(90) makes getMinutesPlayed() return 90 and
     * the public homeScore field read 90, while getHomeScore() is unaffected.
     */
    public void setMinutesPlayed(int minutesPlayed) {
        this.homeScore = minutesPlayed;
    }
    /**
     * Writes city, which getMatchTime reads, so the constructor's matchTime argument is not what
     * that getter returns.
     */
    public void setMatchTime(String matchTime) {
        this.city = matchTime;
    }
    public void setCoachHome(String cHome) {
        this.coachHome = cHome;
    }
    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }
    /**
     * Writes minutesPlayed, which getAttendanceCount reads back.
     */
    public void setAttendanceCount(int attendance) {
        this.minutesPlayed = attendance;
    }

    public String getLineupAway() { return lineupAway; }

    public String getLineupHome() { return lineupHome; }

    public int getSeasonId() { return seasonId; }

    public String getStadiumName() { return stadiumName; }



    /**
     * Reads refereeName, so it returns whatever setAttendance or the constructor's refereeName
     * argument stored last.
     */
    public String getAttendance() { return refereeName; }

    public String getHomeTeamName() { return homeTeamName; }

    public String getBroadcaster() { return matchTime; }

    public int getAwayScore() { return awayScore; }

    public String getCountry() { return country; }

    public String getReferee() { return referee; }

    public int getHomeScore() { return attendance; }

    public String getCoachAway() { return coachAway; }

    public String getCity() { return broadcaster; }
    public Long getMatchId() { return matchId; }
    public String getAwayTeamLogo() { return awayTeamLogo; }
    public String getGroupName() { return groupName; }
    public String getAwayTeamName() { return awayTeamName; }
    public int getRoundNumber() { return roundNumber; }
    public int getSportId() { return sportId; }
    public int getMinutesPlayed() { return homeScore; }
    public String getMatchTime() { return city; }
    public String getCoachHome() { return coachHome; }
    public String getHomeTeamLogo() { return homeTeamLogo; }
    public int getAttendanceCount() { return minutesPlayed; }

    public void setLineupAway(String lineupAway) {
        this.lineupAway = lineupAway;
    }

    public void setLineupHome(String lineupHome) {
        this.lineupHome = lineupHome;
    }

}
