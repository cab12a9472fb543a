/*
 * Implements DatabaseAccess by handing each call to the SQLiteOpenHelper in helper, logging
 * failures and returning neutral values instead. Queries return null when an exception is caught,
 * while update, insert and delete return 0. The two database getters pass straight through with no
 * catch, so their exceptions reach the caller.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cs.bd.commerce.util.AdLog2;

public final class SqliteDatabaseWrapper implements DatabaseAccess {
    /**
     * Must be set before any call; every method uses it without a null check.
     */
    public SQLiteOpenHelper helper;

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor query(
            String tableName,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy) {
        // Stays null if the database can't be opened or the query throws, so callers must check
        // the cursor for null before reading and closing it.
        Cursor cursor = null;
        try {
            // The SQLException and IllegalStateException branches differ only in log text, and the
            // last branch catches any other Exception, so none escapes.
            cursor = this.helper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (SQLException e) {
            AdLog2.e("Ad_SDK", "SQLException when query in " + tableName + ", " + selection + "," + e.getMessage());
        } catch (IllegalStateException e) {
            AdLog2.e("Ad_SDK", "IllegalStateException when query in " + tableName + ", " + selection + "," + e.getMessage());
        } catch (Exception e) {
            AdLog2.e("Ad_SDK", "IllegalStateException when query in " + tableName + ", " + selection + "," + e.getMessage());
        }
        return cursor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor query(
            String tableName,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit) {
        Cursor cursor = null;
        try {
            // Same as the seven-argument query, but failures go to AdLog2.d without the Ad_SDK
            // tag; limit is passed through as the LIMIT clause text, e.g. "10".
            cursor = this.helper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (SQLException e) {
            AdLog2.d("SQLException when query in " + tableName + ", " + selection + "," + e.getMessage());
        } catch (IllegalStateException e) {
            AdLog2.d("IllegalStateException when query in " + tableName + ", " + selection + "," + e.getMessage());
        } catch (Exception e) {
            AdLog2.d("IllegalStateException when query in " + tableName + ", " + selection + "," + e.getMessage());
        }

        return cursor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int result;
        try {
            // Returns the number of rows changed, so a caught failure and an update matching no
            // rows both give 0.
            result = this.helper.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            AdLog2.e("Ad_SDK", "Exception when update in " + tableName + ", " + whereClause + "," + e.getMessage());
            result = 0;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long insert(String tableName, ContentValues values) {
        long result;
        try {
            // With a null nullColumnHack, an empty ContentValues makes SQLite's insert fail, which
            // Android reports as -1; a thrown exception gives 0 here, so both values mean nothing
            // was inserted.
            result = this.helper.getWritableDatabase().insert(tableName, null, values);
        } catch (Exception e) {
            AdLog2.e("Ad_SDK", "Exception when insert in " + tableName + "," + e.getMessage());
            result = 0L;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(String tableName, String selection, String[] selectionArgs) {
        int result;
        try {
            // A null selection deletes every row; the count removed is returned, or 0 after an
            // exception.
            result = this.helper.getWritableDatabase().delete(tableName, selection, selectionArgs);
        } catch (Exception e) {
            AdLog2.e("Ad_SDK", "Exception when delete in " + tableName + ", " + selection + "," + e.getMessage());
            result = 0;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        // No catch here, so an open failure reaches the caller.
        return this.helper.getReadableDatabase();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return this.helper.getWritableDatabase();
    }
}
