package com.google.firebase.iid;

import java.util.UUID;

/** Stand-in for the messaging service's instance id: getToken() gives a token made on this machine. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
