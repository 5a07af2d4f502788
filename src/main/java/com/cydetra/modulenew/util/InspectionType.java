/*
 * Holds the inspection scene keys as mutable static strings. CheckInspectionManager compares the
 * submitted content against cmsPost, headlinePost and materialComment.
 */
package com.cydetra.modulenew.util;

public class InspectionType {
    public static String headlinePost = "headline_post";
    public static String cmsPost = "cms_post";
    public static String materialComment = "material_comment";
    public static String dynamicComment = "dynamic_comment";
    public static String cmsComment = "cms_comment";
    public static String headlineComment = "headline_comment";
}
