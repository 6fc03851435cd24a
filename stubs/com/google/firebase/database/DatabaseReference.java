// Stand-in for the Firebase Realtime Database (not served by any registry here): one path in the
// tree of the data file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String dataFile;
    private final String path;

    DatabaseReference(String dataFile, String path) {
        this.dataFile = dataFile;
        this.path = path;
    }

    /**
     * Calls the listener on the main thread with the value at the path, or onCancelled when the
     * file or the path can't be read.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object value;
        String failure = null;
        try {
            value = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = ((JSONObject) value).get(key);
                }
            }
        } catch (Exception e) {
            value = null;
            failure = "Can't read " + path + " from " + dataFile + ": " + e;
        }
        final Object found = value;
        final String message = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    listener.onDataChange(new DataSnapshot(found));
                } else {
                    listener.onCancelled(new DatabaseError(message));
                }
            }
        });
        return listener;
    }
}
