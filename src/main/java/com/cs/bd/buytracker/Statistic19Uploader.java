package com.cs.bd.buytracker;

/**
 * Uploads the tracker's statistics.
 */
public interface Statistic19Uploader {
}
