/*
 * Empty base type that bounds the Bean parameter of the template classes.
 */
package com.core.lib.common.base.template;

public class TemplateBean {
}
