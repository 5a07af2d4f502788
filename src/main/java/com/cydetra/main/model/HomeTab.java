package com.cydetra.main.model;

/**
 * One bottom tab of MainActivity: its code picks the page, its name is a string resource.
 */
public class HomeTab {
    public final String code;
    public final int nameRes;

    public HomeTab(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    public String getCode() {
        return code;
    }

    public int getNameRes() {
        return nameRes;
    }
}
