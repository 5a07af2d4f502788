/*
 * Declares no members, so it holds no constants or behaviour.
 */
package com.cydetra.modulehome.entity;

public class CommunityHotConstant {
}
