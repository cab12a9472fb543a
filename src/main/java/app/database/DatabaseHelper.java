/*
 * Base for SQLCipher open helpers that also implement DatabaseCallbacks; it passes a null cursor
 * factory to the superclass.
 */
package app.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper implements DatabaseCallbacks {
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
