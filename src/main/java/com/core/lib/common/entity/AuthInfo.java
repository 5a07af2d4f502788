/*
 * An empty entity type with no fields or methods, so it carries no data.
 */
package com.core.lib.common.entity;

public class AuthInfo {
}
