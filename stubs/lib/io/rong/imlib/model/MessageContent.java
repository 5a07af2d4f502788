/*
 * Stand-in for RongCloud's MessageContent (io.rong.imlib.model): the base of message bodies. On the
 * relay a body travels as its fields in JSON (Gson), under its class's simple name.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
