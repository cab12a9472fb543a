/*
 * Runs SqliteDatabaseWrapper through its DatabaseAccess interface against an SQLite database under
 * Robolectric. It checks insert, query, update and delete, and what each returns when its
 * statement fails.
 */
package database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SqliteDatabaseWrapperTest {
    /**
     * On first creation of the database, the helper makes table ad, with a text id as primary key
     * and an integer shows column.
     */
    private val access: DatabaseAccess = SqliteDatabaseWrapper().apply {
        helper = object : SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "ads.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE ad (id TEXT PRIMARY KEY, shows INTEGER)")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
    }

    /**
     * Returns every shows value for rows with the given id by stepping the cursor until moveToNext
     * fails; use closes the cursor afterwards.
     */
    private fun shows(id: String): List<Int> =
        access.query("ad", arrayOf("shows"), "id = ?", arrayOf(id), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }

    @Test
    fun insertsQueriesUpdatesAndDeletes() {
        // insert returns the new row's id, which is 1 for the first row.
        assertEquals(1L, access.insert("ad", ContentValues().apply { put("id", "a"); put("shows", 1) }))
        access.insert("ad", ContentValues().apply { put("id", "b"); put("shows", 5) })
        assertEquals(listOf(1), shows("a"))
        assertEquals(1, access.update("ad", ContentValues().apply { put("shows", 2) }, "id = ?", arrayOf("a")))
        assertEquals(listOf(2), shows("a"))
        // With no columns named, every column comes back in table order, so column 0 is id.
        // Ordering by shows DESC with limit 1 leaves only b, whose shows value of 5 beats a's 2.
        access.query("ad", null, null, null, null, null, "shows DESC", "1")!!.use {
            it.moveToFirst()
            assertEquals(1, it.count)
            assertEquals("b", it.getString(0))
        }
        assertEquals(1, access.delete("ad", "id = ?", arrayOf("a")))
        assertEquals(emptyList<Int>(), shows("a"))
    }

    @Test
    fun failingStatementGivesNullOrZero() {
        // A statement on a missing table does not throw: query returns null, with or without a
        // limit, and update and delete return 0.
        assertNull(access.query("none", null, null, null, null, null, null))
        assertNull(access.query("none", null, null, null, null, null, null, "1"))
        assertEquals(0, access.update("none", ContentValues().apply { put("x", 1) }, null, null))
        assertEquals(0, access.delete("none", null, null))
    }
}
