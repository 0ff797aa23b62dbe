/*
 * Keeps one SQLiteOpenHelper over push.db for each application context. The XMPP listeners call
 * saveMessage for every chat message and notice, the message screens read rows with getMessages
 * and mark them with updateMessage, and reset empties the table. Each row keeps both the message's
 * own date text and a time column stamped on arrival, which orders and filters reads.
 */
package com.talvetor.palm.wuhantongji.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.message.TextMessage;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of received push messages (SQLite), one per application.
 */
public class PushHelper {

    private static PushHelper instance;

    private final Context context;
    private final SQLiteOpenHelper db;

    public static synchronized PushHelper getInstance(Context context) {
        // Always built on the application context, so the singleton never holds an activity; a
        // different application context replaces it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushHelper(context.getApplicationContext());
        }
        return instance;
    }

    private PushHelper(Context context) {
        this.context = context;
        this.db = new SQLiteOpenHelper(context, "push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                        + " content TEXT, url TEXT, date TEXT, time INTEGER, read_state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Parses a received message (TextMessage's JSON form) and stores it unread. */
    public void saveMessage(String json) throws JSONException {
        TextMessage message = (TextMessage) new TextMessage().parse(json);
        ContentValues values = new ContentValues();
        // module must be numeric text. A non-numeric one throws NumberFormatException, which is
        // not a JSONException and reaches the caller.
        values.put("type", Integer.parseInt(message.getModule()));
        values.put("content", message.getSummary());
        values.put("url", message.getMedia());
        values.put("date", message.getDate());
        values.put("time", System.currentTimeMillis());
        values.put("read_state", 1);
        db.getWritableDatabase().insert("message", null, values);
    }

    /** The messages received up to time, oldest first; n of them at most, or all for 0. */
    public List<MessageEntity> getMessages(long time, int n) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, type, content, url, date, read_state"
                + " FROM message WHERE time <= ? ORDER BY time, _id LIMIT ?",
                new String[] {String.valueOf(time), String.valueOf(n > 0 ? n : -1)});
        List<MessageEntity> messages = new ArrayList<MessageEntity>();
        while (c.moveToNext()) {
            messages.add(new MessageEntity(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getInt(5)));
        }
        c.close();
        return messages;
    }

    public void updateMessage(MessageEntity message) {
        ContentValues values = new ContentValues();
        values.put("read_state", message.getReadState());
        db.getWritableDatabase().update("message", values, "_id = ?",
                new String[] {String.valueOf(message.getId())});
    }

    /** Forgets every stored message (on sign-out). */
    public void reset() {
        // Rows are deleted, but the AUTOINCREMENT counter keeps counting, so old ids are not
        // reused.
        db.getWritableDatabase().delete("message", null, null);
    }
}
