/*
 * A process-wide singleton wraps one preferences file holding two keys: the messages as JSON text
 * and the last row id handed out. Every public method is synchronized. Each reads the whole array,
 * changes it, and writes both keys back in one commit, so ids and messages change together.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.hamster.model.Advertisement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The push messages received (the inbox), oldest first, kept as a JSON array in the private prefs
 * file "push_messages".
 */
public class PushMessageStore {

    private static PushMessageStore instance;

    private final SharedPreferences prefs;

    private PushMessageStore(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context);
        }
        return instance;
    }

    /** Keeps the message, giving it the next row id and, when it has none, the date and time it arrived. */
    public synchronized void addMessage(Advertisement message) {
        // Ids start at 1 and rise by one per message. They are never reused, since only addMessage
        // raises last_id.
        int id = prefs.getInt("last_id", 0) + 1;
        message.setId(String.valueOf(id));
        // One Date feeds both fields, so the date and time agree even across midnight.
        Date now = new Date();
        if (message.getDate() == null || message.getDate().length() == 0) {
            message.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        }
        if (message.getTime() == null || message.getTime().length() == 0) {
            message.setTime(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        }
        ArrayList<Advertisement> messages = getMessages();
        messages.add(message);
        save(messages, id);
    }

    /** Sets the status (1 unread, 0 read) of the messages with this push message id. */
    public synchronized void updateState(String msgId, int status) {
        ArrayList<Advertisement> messages = getMessages();
        for (Advertisement message : messages) {
            if (msgId != null && msgId.equals(message.getMsgId())) {
                message.setStatus(status);
            }
        }
        // last_id is written back unchanged. A null msgId matches nothing, but the list is still
        // rewritten.
        save(messages, prefs.getInt("last_id", 0));
    }

    /** Every message kept, oldest first. */
    public synchronized ArrayList<Advertisement> getMessages() {
        ArrayList<Advertisement> messages = new ArrayList<Advertisement>();
        try {
            JSONArray array = new JSONArray(prefs.getString("messages", "[]"));
            for (int i = 0; i < array.length(); i++) {
                messages.add(Advertisement.fromJson(array.optJSONObject(i)));
            }
        } catch (JSONException e) {
            // On a parse error, the messages read before it are returned; none are returned if the
            // stored text itself can't be parsed.
            Logger.logError("PushMessageStore: " + e);
        }
        return messages;
    }

    private void save(ArrayList<Advertisement> messages, int lastId) {
        JSONArray array = new JSONArray();
        try {
            for (Advertisement message : messages) {
                array.put(message.toJson());
            }
        } catch (JSONException e) {
            // A message that can't be turned into JSON cancels the whole write, so neither the
            // list nor last_id changes.
            Logger.logError("PushMessageStore: " + e);
            return;
        }
        prefs.edit().putString("messages", array.toString()).putInt("last_id", lastId).commit();
    }
}
