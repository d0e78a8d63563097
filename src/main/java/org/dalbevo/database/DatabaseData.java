package org.dalbevo.database;

import java.time.LocalDate;
import java.util.TreeMap;

/**
 * A series of (date, value) points, kept in date order.
 */
public class DatabaseData extends TreeMap<LocalDate, Double> {

    private static final long serialVersionUID = 1L;
}
