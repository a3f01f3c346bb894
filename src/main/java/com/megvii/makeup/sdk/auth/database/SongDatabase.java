/*
 * Opens a SQLite database on construction through an inner SQLiteOpenHelper, whose onCreate builds
 * one table with an autoincrement integer id column and a text content column. The constructor
 * calls getWritableDatabase at once, so the file is created or opened then and the handle is kept
 * in db.
 */
package com.megvii.makeup.sdk.auth.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SongDatabase {

    private Context context;
    private String dbName;
    private final String tableName = "song";

    private SQLiteDatabase db = null;
    private SongOpenHelper helper = null;
    private final String idColumn = "id";
    private final String contentColumn = "content";

    public SongDatabase(Context context, String dbName, int version) {
        // The helper reads the table name from its own field, set by its four-argument
        // constructor, and reaches the outer idColumn and contentColumn directly as an inner
        // class.
        helper = new SongOpenHelper(context, dbName, version, tableName);
        // The first open of a new file runs onCreate, so the table exists once the constructor
        // returns; an open that fails throws SQLiteException out of the constructor.
        db = helper.getWritableDatabase();
        this.context = context;
        this.dbName = dbName;
    }

    class SongOpenHelper extends SQLiteOpenHelper {
        private String tableName;

        public SongOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public SongOpenHelper(Context context, String name, int version, String tableName) {
            // The null cursor factory is passed before tableName is stored, which is enough
            // because onCreate only runs later, when the database is first opened.
            this(context, name, null, version);
            this.tableName = tableName;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        private void createTable(SQLiteDatabase db) {
            db.execSQL(getCreateTable());
        }

        /**
         * For tableName "song" the result is "create table song (id  INTEGER PRIMARY KEY
         * AUTOINCREMENT, content text )".
         */
        private String getCreateTable() {
            StringBuilder builder = new StringBuilder();
            builder.append("create table ");
            builder.append(tableName);
            builder.append(" (");
            builder.append(idColumn);
            builder.append("  INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(contentColumn);
            builder.append(" text ");
            builder.append(")");
            Log.d("MakeupSqlLiteHelper", "getCreateTableSql: result is " + builder.toString());
            return builder.toString();
        }
    }
}
