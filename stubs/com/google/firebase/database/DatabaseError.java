// Stand-in for Firebase's DatabaseError: a message for a failed read (the in-memory database raises none).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
