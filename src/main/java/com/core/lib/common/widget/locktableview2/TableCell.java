/*
 * A plain data holder for one table cell: two text lines, a logo, and optional gravity, width and
 * background colour. The boxed fields stay null until set, so null means "unset". The text and
 * logo getters return "" instead.
 */
package com.core.lib.common.widget.locktableview2;

public class TableCell {

    private String logo;
    private CharSequence name;
    private CharSequence name2;
    /**
     * Gravity, width and background colour may be null. Callers must check them before unboxing.
     */
    private Integer gravity;
    private Float width;
    private Integer backgropColor;


    public TableCell(CharSequence name) {
        this.name = name;
    }

    /**
     * Passing an int literal, such as new TableCell("a", 3), selects the Integer constructor
     * through boxing, because an int cannot become a CharSequence.
     */
    public TableCell(CharSequence name , CharSequence name2) {
        this.name = name;
        this.name2 = name2;
    }

    public TableCell(CharSequence name , Integer backgropColor) {
        this.backgropColor = backgropColor;
        this.name = name;
    }


    public Integer getBackgropColor() {
        return backgropColor;
    }

    public Integer getGravity() {
        return gravity;
    }

    public String getLogo() {
        // A missing logo is returned as "", never null.
        return logo == null ? "" : logo;
    }

    public CharSequence getName() {
        return name == null ? "" : name;
    }

    public CharSequence getName2() {
        return name2 == null ? "" : name2;
    }

    public Float getWidth() {
        return width;
    }

    public void setBackgropColor(Integer backgropColor) {
        this.backgropColor = backgropColor;
    }

    public void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setName2(CharSequence name2) {
        this.name2 = name2;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

}
