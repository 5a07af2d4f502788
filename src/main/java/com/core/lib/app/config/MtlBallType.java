/*
 * Declares a top-level interface that nests eight empty interfaces, none with constants or
 * methods.
 */
package com.core.lib.app.config;

public interface MtlBallType {

    interface HeadType {

    }

    interface PlayType {

    }

    interface MatchState {

    }

    interface FootballRemindType {

    }

    interface FootballGetScoreType {

    }

    interface PreResultType {

    }

    interface ResultType {

    }

    interface AnchorType {

    }

}
