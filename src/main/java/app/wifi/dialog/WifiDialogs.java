package app.wifi.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c.c.b.b.x.o;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import dev.egl.com.conexionwificonqr.R;

public class WifiDialogs {
    public AlertDialog dialog;
    public AppCompatActivity activity;
    public WifiHelper helper;
    public SharedPreferences prefs;
    public WifiDialogs(AppCompatActivity a) {
        activity = a;
        helper = new WifiHelper(activity);
        prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
    /**
     * The dialog is only built and kept in the dialog field here, not shown; a caller shows it and
     * dismissDialog cancels it.
     */
    public void showManualConnectDialog(final AppCompatActivity activity, String titulo) {
        TextView txtTitulo, txtResumen;
        LottieAnimationView contenedor;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View vista = LayoutInflater.from(activity).inflate(R.layout.alerta, null);
        txtTitulo = vista.findViewById(R.id.txtTituloAlerta);
        txtResumen = vista.findViewById(R.id.txtResumenAlerta);
        contenedor = vista.findViewById(R.id.animacionLottie);
        txtTitulo.setText(activity.getResources().getString(R.string.app_name));
        contenedor.setAnimation("animaciones/pegar.json");
        txtResumen.setText(activity.getResources().getString(R.string.espere_conexion_manual_1) + " \"" + titulo + "\"." + activity.getResources().getString(R.string.espere_conexion_manual_2));
        builder.b(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A fresh WifiDialogs is built so the snackbar fallback is bound to the activity
                // passed in rather than the one captured by this instance.
                WifiDialogs dialogs = new WifiDialogs(activity);
                try {
                    Intent intento = new Intent();
                    intento.setAction(Settings.ACTION_WIFI_SETTINGS);
                    activity.startActivity(intento);
                } catch (ActivityNotFoundException e) {
                    // If the generic Wi-Fi settings action has no handler, the explicit settings
                    // component is tried before giving up with a snackbar.
                    try {
                        Intent intento = new Intent();
                        intento.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
                        activity.startActivity(intento);
                    } catch (ActivityNotFoundException | SecurityException ee) {
                        dialogs.showSnackbar(R.drawable.ic_herramienta, activity.getResources().getString(R.string.no_configuracion_wifi), Snackbar.LENGTH_LONG);
                    }
                }
            }
        });
        // The dialog cannot be cancelled by back or outside touch, so the only way out is the
        // button.
        builder.a.l = false;
        builder.a.p = vista;
        dialog = builder.c();
    }
    public void showSnackbar(int icono, String texto, int duracion) {
        View rootView = activity.findViewById(android.R.id.content);
        // Buscamos el contenedor donde se mostrará la Snackbar
        ViewGroup contenedor = null;
        View vista = rootView;
        while (vista != null) {
            if (vista instanceof CoordinatorLayout) {
                contenedor = (ViewGroup) vista;
                break;
            }
            if (vista instanceof FrameLayout) {
                contenedor = (ViewGroup) vista;
                if (vista.getId() == android.R.id.content) {
                    break;
                }
            }
            ViewParent padre = vista.getParent();
            vista = padre instanceof View ? (View) padre : null;
        }
        // The content view always exists once setContentView has run, so this throws only if the
        // snackbar is shown before the layout is set.
        if (contenedor == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = contenedor.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both style attributes must resolve for the Material snackbar layout to be used;
        // otherwise the older design layout is inflated.
        TypedArray estilos = context.obtainStyledAttributes(Snackbar.t);
        int styleRes0 = estilos.getResourceId(0, -1);
        int styleRes1 = estilos.getResourceId(1, -1);
        estilos.recycle();
        boolean estiloMaterial = styleRes0 != -1 && styleRes1 != -1;
        SnackbarContentLayout contentLay = (SnackbarContentLayout) inflater.inflate(estiloMaterial
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, contenedor, false);
        Snackbar mSnackbar = new Snackbar(context, contenedor, contentLay, contentLay);
        TextView contentView = ((SnackbarContentLayout) mSnackbar.c_4.getChildAt(0)).getMessageView();
        // The message view is blanked first so only the text set below on the same view shows.
        contentView.setText("");
        mSnackbar.e = duracion;
        View parentView = mSnackbar.c_4;
        TextView textView = parentView.findViewById(R.id.snackbar_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(icono,0,0,0);
        textView.setCompoundDrawablePadding(25);
        textView.setTextColor(Color.WHITE);
        textView.setText(texto);
        textView.setLines(2);
        textView.setMaxLines(5);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The cast assumes the snackbar view sits in a FrameLayout-derived parent, which holds for
        // both container kinds found above.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)parentView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        parentView.setLayoutParams(params);
        // Mostramos la Snackbar a través de su gestor
        o manager = o.b();
        int duracionActual = mSnackbar.i();
        o.b_2 callback = mSnackbar.n_2;
        // The manager's lock is held so the current and next snackbar records cannot change
        // between the checks and updates below.
        synchronized (manager.a) {
            // If this snackbar is already the one shown, only its duration is updated and its
            // timeout is rescheduled.
            if (manager.c(callback)) {
                o.c_2 actual = manager.c;
                actual.b = duracionActual;
                manager.b.removeCallbacksAndMessages(actual);
                manager.g(manager.c);
            } else {
                if (manager.d(callback)) {
                    manager.d.b = duracionActual;
                } else {
                    manager.d = new o.c_2(duracionActual, callback);
                }
                o.c_2 actual = manager.c;
                // The current snackbar is dropped and the next one shown only when there is none
                // or it cannot be dismissed with reason 4.
                if (actual == null || !manager.a(actual, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        }
    }
    public void showRatingDialog() {
        // Once the user has rated or declined, noGracias stays true and the prompt never appears
        // again.
        if (!prefs.getBoolean("noGracias", false)) {
            // A 2.5 second delay lets the screen settle before the prompt; ticks are ignored.
            new CountDownTimer(2500, 500) {
                @Override
                public void onFinish() {
                    TextView txtTitulo, txtResumen;
                    LottieAnimationView contenedor;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View vista = LayoutInflater.from(activity).inflate(R.layout.alerta, null);
                    txtTitulo = vista.findViewById(R.id.txtTituloAlerta);
                    txtResumen = vista.findViewById(R.id.txtResumenAlerta);
                    contenedor = vista.findViewById(R.id.animacionLottie);
                    contenedor.setAnimation("animaciones/calificar.json");
                    txtTitulo.setText(activity.getResources().getString(R.string.app_name));
                    txtResumen.setText(activity.getResources().getString(R.string.alerta_calificar));
                    builder.a.l = false;
                    builder.b(activity.getResources().getString(R.string.calificar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // commit writes synchronously so the flag is stored before the store
                            // is opened.
                            prefs.edit().putBoolean("noGracias", true).commit();
                            helper.openPlayStore();
                        }
                    });
                    builder.a.h = activity.getResources().getString(R.string.recordarme);
                    // The remind-me button only closes the dialog, leaving noGracias false so the
                    // prompt comes back on a later call.
                    builder.a.i = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    builder.a.j = activity.getResources().getString(R.string.no_gracias);
                    builder.a.k = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("noGracias", true).commit();
                        }
                    };
                    builder.a.p = vista;
                    builder.c();
                }

                @Override
                public void onTick(long l) {

                }
            }.start();
        }
    }
    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
