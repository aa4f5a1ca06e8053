/*
 * Builds the activity's user-facing prompts: a dialog that waits for a manual Wi-Fi connection, a
 * styled snackbar, and a delayed rating prompt. The manual-connect dialog opens the system Wi-Fi
 * settings. If that fails, it falls back to the Wi-Fi settings screen by its explicit component
 * name, and if that also fails, to a snackbar. The rating prompt is governed by the boolean
 * noGracias in a private preferences file; once it is set, the prompt is never scheduled again.
 * Only the last manual-connect dialog is kept in the dialog field, which dismissDialog cancels.
 */
package app.wifi.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
        // The file name is the package name plus "_preferences". The noGracias flag is read from
        // and written to this file.
        prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
    /**
     * The dialog is shown and kept in the dialog field, so that dismissDialog can cancel it.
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
        // The message is built as part 1 + space + quoted title + period + part 2. For example, a
        // title of Casa yields …1 "Casa".…2.
        txtResumen.setText(activity.getResources().getString(R.string.espere_conexion_manual_1) + " \"" + titulo + "\"." + activity.getResources().getString(R.string.espere_conexion_manual_2));
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The snackbar fallback uses a new instance tied to the activity parameter rather
                // than the field, so it shows on that activity's content view.
                WifiDialogs dialogs = new WifiDialogs(activity);
                try {
                    Intent intento = new Intent();
                    intento.setAction(Settings.ACTION_WIFI_SETTINGS);
                    activity.startActivity(intento);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intento = new Intent();
                        // Runs only when no activity handled the generic action. SecurityException
                        // is caught here as well as ActivityNotFoundException, since an explicit
                        // component may refuse outside callers.
                        intento.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
                        activity.startActivity(intento);
                    } catch (ActivityNotFoundException | SecurityException ee) {
                        dialogs.showSnackbar(R.drawable.ic_herramienta, activity.getResources().getString(R.string.no_configuracion_wifi), Snackbar.LENGTH_LONG);
                    }
                }
            }
        });
        // Back and outside touches do not close the dialog; only its button or dismissDialog does.
        builder.setCancelable(false);
        builder.setView(vista);
        // Each call overwrites the field, so dismissDialog reaches only the most recent dialog.
        dialog = builder.show();
    }
    public void showSnackbar(int icono, String texto, int duracion) {
        View rootView = activity.findViewById(android.R.id.content);
        // Buscamos el contenedor donde se mostrará la Snackbar
        ViewGroup contenedor = null;
        View vista = rootView;
        // Walks up from the content view. It stops at the first CoordinatorLayout, or at a
        // FrameLayout whose id is the content id. Any other FrameLayout is remembered but the
        // search goes on upward. The content view is usually itself that FrameLayout, so the loop
        // often ends on its first pass.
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
        if (contenedor == null) {
            // Reached when the activity has no content view and so no container was found.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // The snackbar starts with empty text; the real text and styling are applied to the
        // message view below, before show.
        Snackbar mSnackbar = Snackbar.make(contenedor, "", duracion);
        TextView contentView = ((SnackbarContentLayout) ((ViewGroup) mSnackbar.getView()).getChildAt(0)).getMessageView();
        contentView.setText("");
        View parentView = mSnackbar.getView();
        TextView textView = parentView.findViewById(R.id.snackbar_text);
        // icono is a drawable resource id placed left of the text; 0 leaves the other three sides
        // empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(icono,0,0,0);
        textView.setCompoundDrawablePadding(25);
        textView.setTextColor(Color.WHITE);
        textView.setText(texto);
        // setLines fixes both the minimum and maximum at 2. The following setMaxLines raises only
        // the maximum, so the text takes 2 to 5 lines.
        textView.setLines(2);
        textView.setMaxLines(5);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)parentView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        parentView.setLayoutParams(params);
        // Mostramos la Snackbar a través de su gestor
        mSnackbar.show();
    }
    public void showRatingDialog() {
        // Once noGracias is true, nothing is scheduled at all.
        if (!prefs.getBoolean("noGracias", false)) {
            // Waits 2.5 seconds before showing; the 500 ms ticks do nothing.
            new CountDownTimer(2500, 500) {
                @Override
                public void onFinish() {
                    // A screen that closed meanwhile has no window left for the prompt.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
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
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.getResources().getString(R.string.calificar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // commit writes the flag at once, before the store opens, so the next
                            // call already sees it.
                            prefs.edit().putBoolean("noGracias", true).commit();
                            helper.openPlayStore();
                        }
                    });
                    // The remind-me button leaves the flag unset, so the prompt is scheduled again
                    // on the next call.
                    builder.setNegativeButton(activity.getResources().getString(R.string.recordarme), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setNeutralButton(activity.getResources().getString(R.string.no_gracias), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("noGracias", true).commit();
                        }
                    });
                    builder.setView(vista);
                    // This dialog is not stored in the dialog field, so dismissDialog does not
                    // close it.
                    builder.show();
                }

                @Override
                public void onTick(long l) {

                }
            }.start();
        }
    }
    public void dismissDialog() {
        // The field is null until showManualConnectDialog has run, and then this does nothing.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
