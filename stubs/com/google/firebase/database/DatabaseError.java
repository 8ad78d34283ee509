// Stand-in for Firebase Realtime Database: the error a listener would be cancelled with.
package com.google.firebase.database;

public class DatabaseError {
}
