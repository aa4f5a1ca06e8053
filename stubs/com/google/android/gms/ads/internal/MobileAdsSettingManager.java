/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's settings: the ads client it makes initialises at once and tells the InitializationCallback it was given. */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAdsSettingManager {
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();
    /** Listeners waiting for the initialisation. */
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public Client client;
    public InitializationStatus status;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    public String getVersion() {
        return "1";
    }

    public InitializationStatus getInitializationStatus() {
        return status;
    }

    public void createClient(Context context) {
        if (client == null) {
            client = new Client();
        }
    }

    public static class Client {
        private InitializationCallback callback;

        public void setInitializationCallback(InitializationCallback initializationCallback) throws RemoteException {
            callback = initializationCallback;
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }

        public void initialize() throws RemoteException {
            if (callback != null) {
                callback.onInitialized();
            }
        }

        public void setApplicationInfo(String appId, ObjectWrapper<?> context) throws RemoteException {
        }
    }
}
