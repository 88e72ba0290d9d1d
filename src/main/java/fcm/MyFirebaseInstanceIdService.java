/*
 * Saves the Firebase registration token in preferences under the GCM_ID key each time Firebase
 * reports a refresh, replacing any stored value.
 */
package fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import utils.PreferenceStore;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken= FirebaseInstanceId.getInstance().getToken();

        PreferenceStore.put("GCM_ID",refreshedToken);
        Log.d("gcmtoken","token refreshed");
    }
}
