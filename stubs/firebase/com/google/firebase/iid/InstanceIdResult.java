/*
 * Stand-in for Firebase's instance-id result: it carries the push token. Only the members the
 * app calls are here.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
