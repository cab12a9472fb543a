package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Facade over SQLiteDatabase create, read, update and delete calls, one method per overload, with
 * arguments passed through in the same order. A null selection, groupBy, having, orderBy or limit
 * leaves that clause out, as in SQLiteDatabase. Error handling is left to implementations.
 * SqliteDatabaseWrapper returns a null cursor or 0 on exceptions, so callers should treat null and
 * 0 as possible failures. The two database getters expose the raw SQLiteDatabase and may throw.
 */
public interface DatabaseAccess {


    /**
     * Execute query command
     *
     * @param table the table name
     * @param columns query column names
     * @param selection sql selection clause
     * @param selectionArgs sql selection arguments
     * @param groupBy sql group by clause
     * @param having sql having clause
     * @param orderBy sql order by clause
     * @return result cursor
     * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String)}
     */
    Cursor query(
            String table,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy);

    /**
     * Execute query command
     *
     * @param table the table name
     * @param columns query column names
     * @param selection sql selection clause
     * @param selectionArgs sql selection arguments
     * @param groupBy sql group by clause
     * @param having sql having clause
     * @param orderBy sql order by clause
     * @param limit sql limit clause
     * @return result cursor
     * {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String)}
     */
    Cursor query(
            String table,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit);


    /**
     * Update data with ContentValues
     *
     * @param table Update table
     * @param values ContentValues of the table
     * @param whereClause Filter existed record
     * @param whereArgs clause arguments
     * @return Affected record count
     * {@link SQLiteDatabase#update(String, android.content.ContentValues, String, String[])}
     */
    int update(
            String table,
            ContentValues values,
            String whereClause,
            String[] whereArgs);

    /**
     * Insert data with ContentValues
     *
     * @param table Insert table
     * @param values ContentValues of the table
     * @return Row id of the inserted record
     * {@link SQLiteDatabase#insert(String, String, android.content.ContentValues)}
     */
    long insert(String table, ContentValues values);

    /**
     * Delete record(s) in the table
     *
     * @param table delete table
     * @param whereClause delete conditions
     * @param whereArgs clause argument
     * @return Affected record count
     * {@link SQLiteDatabase#delete(String, String, String[])}
     */
    int delete(String table, String whereClause, String[] whereArgs);

    /**
     * Get readable SQLiteDatabase
     *
     * @return A readable {@link SQLiteDatabase}
     */
    SQLiteDatabase getReadableDatabase();

    /**
     * Get writable SQLiteDatabase
     *
     * @return A writable {@link SQLiteDatabase}
     */
    SQLiteDatabase getWritableDatabase();
}
