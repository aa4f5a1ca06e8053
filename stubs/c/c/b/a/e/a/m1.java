/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. Hands one listener the settings' status. */
package c.c.b.a.e.a;

import c.c.b.a.a.w.c_2;

public class m1 implements Runnable {
    private final p1 manager;
    private final c_2 listener;

    public m1(p1 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
