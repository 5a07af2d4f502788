package com.core.lib.utils.reflect;

/**
 * 验证断言
 *
 */
class Validate {

    public Validate() {
    }

    /**
     * Validates that the argument condition is {@code true}; otherwise
     * throwing an exception with the specified message.
     *
     * @param expression the boolean expression to check 正确
     * @param message    the {@link String#format(String, Object...)} exception message if invalid
     * @param values     the optional values for the formatted exception message
     */
    public static void checkArgument(final boolean expression, final String message, final Object... values) {
        // The message is a String.format pattern and is built only on failure. A malformed pattern
        // there throws a formatting exception instead of IllegalArgumentException.
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, values));
        }
    }

}
