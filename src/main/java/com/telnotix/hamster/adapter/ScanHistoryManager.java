/*
 * Keeps the scan history in one SQLite table behind an application-wide helper. Every query and
 * delete reopens the database with getWritableDatabase and stores it in the public db field.
 * addRecord depends on its own deleteRecord call having set that field before it inserts. Scanned
 * content acts as the de-duplication key, and newest-first order comes from the growing _id.
 */
package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.hamster.model.SweepRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 扫码记录（SQLite）。queryRecords() 的列：0 _id, 1 内容, 2 类型, 3 扫码日期（yyyy-MM-dd），最新的在前。
 * Each call opens db again when a screen has closed it.
 */
public class ScanHistoryManager extends SQLiteOpenHelper {

    private static final String TABLE = "sweep_record";

    private static ScanHistoryManager instance;

    public SQLiteDatabase db;

    private final Context appContext;

    private ScanHistoryManager(Context appContext) {
        super(appContext, "sweep_record.db", null, 1);
        this.appContext = appContext;
    }

    /** One per application. */
    public static synchronized ScanHistoryManager getInstance(Context context) {
        // A new helper is created only when the stored application context differs. Any activity
        // of the same app maps to the same application context, so all of them share one instance.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ScanHistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses ids after deletes, so ordering by _id descending lists rows
        // from the latest insert down.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, type TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a scan dated today; scanning the same content again moves it to the top. */
    public void addRecord(SweepRecord record) {
        // Deleting first removes an older row with the same content, and it also opens db, which
        // the insert below needs.
        deleteRecord(record.getContent());
        ContentValues values = new ContentValues();
        values.put("content", record.getContent());
        values.put("type", record.getType());
        // Only the day is stored. Locale.US keeps the digits ASCII whatever the device language.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        db.insert(TABLE, null, values);
    }

    public Cursor queryRecords() {
        db = getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("SELECT _id, content, type, date FROM " + TABLE + " ORDER BY _id DESC", null);
    }

    public void deleteRecord(String content) {
        db = getWritableDatabase();
        // Matches content exactly through a bound argument and removes every row with that
        // content.
        db.delete(TABLE, "content = ?", new String[] { content });
    }

    public void clearRecords() {
        db = getWritableDatabase();
        // A null where clause deletes every row. Because of AUTOINCREMENT, new ids continue after
        // the last one used.
        db.delete(TABLE, null, null);
    }
}
