package net.selmeto.android.newsroom;

import net.selmeto.android.newsroom.gcm.GcmRegistration;

class TokenSuccessListener implements b.c.a.b.f.e {

    final ActivityPlaylists activity;

    TokenSuccessListener(ActivityPlaylists activity) {
        this.activity = activity;
    }

    /**
     * Passes the received token to background registration, then also saves it as the registration
     * id.
     */
    @Override
    public void a(Object o) {
        String token = ((com.google.firebase.iid.b_2) o).b();
        GcmRegistration.registerInBackground(activity, token);
        GcmRegistration.saveRegistrationId(activity, token);
    }
}
