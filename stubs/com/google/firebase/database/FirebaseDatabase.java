// Stand-in for the Firebase Realtime Database (not served by any registry here). It reads the
// database tree from the JSON file named by the system property its.firebase.data (default
// stubs/firebase-data.json).
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String DATA_PROPERTY = "its.firebase.data";

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(DATA_PROPERTY, "stubs/firebase-data.json"), path);
    }
}
