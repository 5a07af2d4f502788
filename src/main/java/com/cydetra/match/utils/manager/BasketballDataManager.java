package com.cydetra.match.utils.manager;

/**
 * Declares a manager class that has no fields or methods.
 */
public class BasketballDataManager {
}
