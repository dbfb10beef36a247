package net.selmeto.android.newsroom;

import net.selmeto.android.newsroom.gcm.GcmRegistration;

class TokenSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    final ActivityPlaylists activity;

    TokenSuccessListener(ActivityPlaylists activity) {
        this.activity = activity;
    }

    /**
     * Passes the received token to background registration, then also saves it as the registration
     * id.
     */
    @Override
    public void onSuccess(Object o) {
        String token = ((com.google.firebase.iid.InstanceIdResult) o).getToken();
        GcmRegistration.registerInBackground(activity, token);
        GcmRegistration.saveRegistrationId(activity, token);
    }
}
