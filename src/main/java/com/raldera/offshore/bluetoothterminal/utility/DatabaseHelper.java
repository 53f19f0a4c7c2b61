/*
 * Stores two lists of command strings in a local SQLite database: a history table and a favourites
 * table, both with the same id and command columns. Inserts into either table first look for an
 * identical command and skip the insert when one exists, so these inserts keep each string at most
 * once per table. Reads return an open cursor over a whole table. The delete methods remove one
 * favourite by id, all favourites, or all history.
 */
package com.raldera.offshore.bluetoothterminal.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "BluetoothArduinoTerminal";

    // Table Names
    private static final String TABLE_Command_Data = "Command_Data";
    private static final String TABLE_Favourite_Command_Data = "Favourite_Command_Data";


    // Column names
    private static final String KEY_id = "id";
    private static final String KEY_command = "command";


    // Table Create Statements
    private static final String CREATE_TABLE_Command_Data = "CREATE TABLE IF NOT EXISTS "
            + TABLE_Command_Data
            + "(" + KEY_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_command + " TEXT )";

    private static final String CREATE_TABLE_Favourite_Command_Data = "CREATE TABLE IF NOT EXISTS "
            + TABLE_Favourite_Command_Data
            + "(" + KEY_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_command + " TEXT )";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_Command_Data);
        db.execSQL(CREATE_TABLE_Favourite_Command_Data);
    }

    /**
     * Any version change drops both tables and creates them again empty, losing all history and
     * favourites.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Command_Data);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Favourite_Command_Data);
        onCreate(db);
    }


    /**
     * Returns 1 when the command is already in history and nothing is written, and 0 after a new
     * row is inserted. For example, saving "AT" twice returns 0 then 1 and leaves one row. The
     * lookup is an exact, case-sensitive match, so "at" and "AT" are stored as separate rows.
     */
    public long Insert_Command_Data(String command_data) {
        int isInserted = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(KEY_command, command_data);
        String query = "SELECT * FROM " + TABLE_Command_Data + " WHERE " + KEY_command + "=?";
        Log.d("query", "query->" + query);
        // The command is bound as a parameter, so quotes in it cannot break the query.
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(command_data)});
        if (cur.getCount() > 0) {
            isInserted = 1;
        } else {
            isInserted = 0;
            Log.d("---insert_command_data---", "---insert_command_data---");
            db.insert(TABLE_Command_Data, null, value);
        }
        cur.close();
        return isInserted;
    }

    /**
     * Same check-then-insert as the history insert, on the favourites table, with the same 0 and 1
     * results.
     */
    public long Insert_Favourite_Command_Data(String command_data) {
        int isInserted = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues value = new ContentValues();
        value.put(KEY_command, command_data);
        String query = "SELECT * FROM " + TABLE_Favourite_Command_Data + " WHERE " + KEY_command + "=?";
        Log.d("query", "query->" + query);
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(command_data)});
        if (cur.getCount() > 0) {
            isInserted = 1;
        } else {
            isInserted = 0;
            Log.d("---insert_command_data---", "---insert_command_data---");
            db.insert(TABLE_Favourite_Command_Data, null, value);
        }
        cur.close();
        return isInserted;
    }

    /**
     * Rows come back in no stated order; the caller owns the returned cursor and must close it.
     */
    public Cursor Get_Command_Data() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_Command_Data;
        Log.d("query", "query->" + query);
        return db.rawQuery(query, null);
    }

    public Cursor Get_Favourite_Command_Data() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_Favourite_Command_Data;
        Log.d("query", "query->" + query);
        return db.rawQuery(query, null);
    }

    /**
     * The id arrives as a string and is bound as a parameter; SQLite converts it to match the
     * integer id column.
     */
    public void Delete_Favourite_Command_Data_By_Id(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "DELETE FROM " + TABLE_Favourite_Command_Data + " where " + KEY_id + "=?";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
    }

    public void Delete_Favourite_Command_Data() {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "DELETE FROM " + TABLE_Favourite_Command_Data;
        db.execSQL(deleteQuery);
    }

    /**
     * Empties the history table and leaves the favourites table untouched.
     */
    public void Clear_History() {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "DELETE FROM " + TABLE_Command_Data;
        db.execSQL(deleteQuery);
    }
}
