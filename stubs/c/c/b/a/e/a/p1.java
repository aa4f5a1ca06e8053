/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. The SDK's settings: the ads client it makes initialises at once and tells the o1 it was given. */
package c.c.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.a.a.w.b_2;
import c.c.b.a.a.w.c_2;

import java.util.ArrayList;
import java.util.List;

public class p1 {
    private static final p1 instance = new p1();
    /** Listeners waiting for the initialisation. */
    public final List<c_2> a = new ArrayList<>();
    public final Object b = new Object();
    /** Initialising, initialised. */
    public boolean d;
    public boolean e;
    public Client c_4;
    /** The initialisation status. */
    public b_2 g;

    public static p1 a() {
        return instance;
    }

    /** The SDK's version. */
    public String b() {
        return "1";
    }

    public b_2 c() {
        return g;
    }

    /** Makes the ads client. */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new Client();
        }
    }

    public static class Client {
        private o1 listener;

        public void C0(o1 initListener) throws RemoteException {
            listener = initListener;
        }

        public void f2(yc adapterCreator) throws RemoteException {
        }

        /** Initialises. */
        public void c() throws RemoteException {
            if (listener != null) {
                listener.a();
            }
        }

        public void i0(String appId, c.c.b.a.c.b_2<?> context) throws RemoteException {
        }
    }
}
