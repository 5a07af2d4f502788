/*
 * Holds only a static initialiser, which builds a ConcurrentHashMap and keeps no reference to it.
 */
package com.cydetra.match.data.repository;

import java.util.concurrent.ConcurrentHashMap;

public class MatchListItemRepository {
    static {
        new ConcurrentHashMap<>();
    }

}
