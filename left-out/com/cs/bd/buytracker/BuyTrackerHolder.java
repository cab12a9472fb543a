/*
 * Holds the single, eagerly created BuyTracker that every static entry point uses.
 */
package com.cs.bd.buytracker;

public abstract class BuyTrackerHolder {
    public static final BuyTracker tracker = new BuyTracker();
}
