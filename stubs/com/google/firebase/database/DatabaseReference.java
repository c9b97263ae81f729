// Stand-in for Firebase's DatabaseReference: a path in the in-memory database that can be written.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        // Any key is accepted here; Firebase throws on . # $ [ ].
        return new DatabaseReference(database, FirebaseDatabase.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    public String getKey() {
        return FirebaseDatabase.lastPart(path);
    }

    // Replaces everything at this path; null removes it.
    public void setValue(Object value) {
        database.write(path, value);
    }
}
