// Stand-in for the Firebase Realtime Database (not served by any registry here): the value read
// at a path (a Long for a whole number, as Firebase gives it).
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }

    public Object getValue() {
        return value;
    }
}
