package com.cydetra.modulenew.entity;

/**
 * 一级评论
 */
public class FirstLevelBean {
}
