/*
 * Adapts an InfoNews to PlayInfo: the primary text is its image URL, the secondary its title and
 * the tertiary its play URL.
 */
package com.cydetra.modulenew.entity;

import com.cydetra.modulehome.interfaces.PlayInfo;

public class InfoPlayInfo implements PlayInfo {

    @Override
    public String getPrimaryText(Object item) {
        // instanceof is false for null, so null or any other type gives ""; an InfoNews with a
        // null field returns null, not "".
        if (null != item && item instanceof InfoNews) {
            InfoNews infoNews = (InfoNews) item;
            return infoNews.getImgUrl();
        }
        return "";
    }

    @Override
    public String getSecondaryText(Object item) {
        if (null != item && item instanceof InfoNews) {
            InfoNews infoNews = (InfoNews) item;
            return infoNews.getTitle();
        }
        return "";
    }

    @Override
    public String getTertiaryText(Object item) {
        if (null != item && item instanceof InfoNews) {
            InfoNews infoNews = (InfoNews) item;
            return infoNews.getPlayUrl();
        }
        return "";
    }

}
