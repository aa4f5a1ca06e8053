package app.wifi.main;

import c.c.b.a.a.a_2;
import c.c.b.a.a.k;

import dev.egl.com.conexionwificonqr.ContenidoCodigo;

public class ContentAdListener extends k {
    public final ContenidoCodigo contenido;
    public ContentAdListener(ContenidoCodigo c) {
        contenido = c;
    }

    @Override
    public void a() {

    }

    @Override
    public void c() {
        // Clearing the reference lets a later check see that this interstitial is spent and must
        // be loaded again before showing.
        contenido.interstitialAd = null;
    }

    @Override
    public void b(a_2 code) {
    }
}
