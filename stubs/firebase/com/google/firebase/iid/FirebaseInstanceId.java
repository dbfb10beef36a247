/*
 * Stand-in for Firebase's instance id. The cloud service that hands out push tokens can't be had
 * here: each call answers a fresh random token, through a completed play-services Task. Only the
 * members the app calls are here.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = UUID.randomUUID().toString() + ":" + UUID.randomUUID().toString();
        return Tasks.forResult(() -> token);
    }
}
