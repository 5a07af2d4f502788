/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.core.lib.common.data.push;

public class QttName {
}
