/*
 * A test helper that drives the app's Robolectric activities the way a user would. It starts the
 * launcher, taps list rows, opens an order's lines screen, and reads texts and dialogs. Each
 * action ends by idling the main looper, so work the screen posted has run before the caller
 * asserts. The methods share the main looper and ShadowDialog's record of the latest dialog;
 * arrancar resets that record first.
 */
package com.renvitra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvitra.InterfazUsuario.Activities.LineasPedidoActivity;
import com.renvitra.InterfazUsuario.Activities.Main2Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: what a person does on the app's screens. */
public class Pantallas {

    /** Starts the launcher and prints what its first screen shows (the README's start command). */
    public static Main2Activity arrancar() {
        // Reset so that getLatestDialog below reports only a dialog opened by this launch, not one
        // left over from an earlier test in the same process.
        ShadowDialog.reset();
        Main2Activity actividad = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // setup() runs create, start and resume, but work those steps post to the main looper runs
        // only once it is idled.
        esperar();
        System.out.println("Título: " + actividad.getSupportActionBar().getTitle());
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The dialog is null when none was opened, and isShowing skips one already dismissed; the
        // cast throws ClassCastException for any Dialog that is not a support AlertDialog.
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Diálogo: " + mensaje((AlertDialog) dialogo));
        }
        RecyclerView rejilla = (RecyclerView) actividad.findViewById(R.id.recicladorCategorias);
        // getChildCount counts only rows that are laid out, so categories scrolled out of view are
        // not printed.
        for (int i = 0; i < rejilla.getChildCount(); i++) {
            System.out.println("Categoría: " + texto(rejilla.getChildAt(i), R.id.nomCategoria));
        }
        return actividad;
    }

    public static void esperar() {
        // Runs every task queued on the main looper that is due now, without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row, as RecyclerItemClickListener reads it. */
    public static void tocarFila(RecyclerView rView, int posicion) {
        // Idle first so layout is done; findViewByPosition gives null for a row that is not laid
        // out, and getLeft then throws NullPointerException.
        esperar();
        View fila = rView.getLayoutManager().findViewByPosition(posicion);
        // The point is the row's centre in RecyclerView coordinates: for a top of 100 and a height
        // of 60, y is 130.
        float x = fila.getLeft() + fila.getWidth() / 2f;
        float y = fila.getTop() + fila.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events are 20 ms apart at the same point, so they read as one short tap
        // with no movement.
        rView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Idle again so that what the tap posted, such as starting an activity, has happened
        // before returning.
        esperar();
    }

    /** Opens the lines screen of an order, as a tap on it in the orders list does. */
    public static LineasPedidoActivity lineas(String idPedido) {
        // This is the extra key that PedidosTest checks on the intent the orders list starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineasPedidoActivity.class).putExtra("idPedido", idPedido);
        LineasPedidoActivity actividad = Robolectric.buildActivity(LineasPedidoActivity.class, intent).setup().get();
        esperar();
        return actividad;
    }

    public static String texto(View raiz, int id) {
        // Throws NullPointerException if no view has this id, and ClassCastException if it is not
        // a TextView.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    public static AlertDialog ultimoDialogo() {
        esperar();
        // This may be null, or a dialog already dismissed.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialogo;
    }

    public static String mensaje(AlertDialog dialogo) {
        // android.R.id.message is the TextView inside an AlertDialog that holds its message text.
        return texto(dialogo.getWindow().getDecorView(), android.R.id.message);
    }

    public static void pulsar(AlertDialog dialogo, int boton) {
        // boton is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        dialogo.getButton(boton).performClick();
        esperar();
    }
}
