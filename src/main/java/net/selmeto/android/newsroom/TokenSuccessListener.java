/*
 * Receives the Firebase instance ID token once it is available and passes it to GcmRegistration
 * for ActivityPlaylists, first to register in the background and then to save.
 */
package net.selmeto.android.newsroom;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import net.selmeto.android.newsroom.gcm.GcmRegistration;

class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {

    final ActivityPlaylists activity;

    TokenSuccessListener(ActivityPlaylists activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        String token = result.getToken();
        GcmRegistration.registerInBackground(activity, token);
        GcmRegistration.saveRegistrationId(activity, token);
    }
}
