/* Stand-in for the mobile ads SDK (an ad service, not served here): no network. Called when the ads client has initialised: hands each waiting listener the status. */
package c.c.b.a.e.a;

import c.c.b.a.a.w.c_2;

public class o1 {
    private final p1 manager;

    public o1(p1 manager) {
        this.manager = manager;
    }

    public void a() {
        synchronized (manager.b) {
            manager.d = false;
            manager.e = true;
            manager.g = new n1(manager);
            for (c_2 listener : manager.a) {
                listener.a(manager.g);
            }
            manager.a.clear();
        }
    }
}
