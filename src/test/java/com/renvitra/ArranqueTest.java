/*
 * Starts the launcher activity twice. On an empty database it must show the CATEGORÍAS title and a
 * dialog warning that the list is empty. With categories seeded, it must list the top-level ones
 * and swap the fragment in R.id.contenedor as menu items are chosen. Each menu step waits through
 * Pantallas.esperar before the fragment and the action bar title are checked.
 */
package com.renvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.renvitra.InterfazUsuario.Activities.Main2Activity;
import com.renvitra.InterfazUsuario.Fragments.ActualizarFragment;
import com.renvitra.InterfazUsuario.Fragments.CategoriasFragment;
import com.renvitra.InterfazUsuario.Fragments.PedidosFragment;
import com.renvitra.SQLite.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The launcher, on an empty database and with categories. */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Test
    public void conLaBaseVaciaAvisaDeActualizar() {
        Main2Activity actividad = Pantallas.arrancar();
        AlertDialog dialogo = Pantallas.ultimoDialogo();
        assertEquals("CATEGORÍAS", actividad.getSupportActionBar().getTitle());
        // The warning dialog is expected to be showing right after start, with no user action.
        assertTrue(dialogo.isShowing());
        assertTrue(Pantallas.mensaje(dialogo).startsWith("La lista de categorías y productos está vacía."));
    }

    @Test
    public void conCategoriasMuestraLaRejillaYElMenuCambiaDePantalla() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.InsertarCategoria("602", "Herramientas", null, "601", "");
        db.InsertarCategoria("603", "Recambios", null, "601", "");
        db.InsertarCategoria("610", "Taladros", null, "602", "");
        db.close();

        Main2Activity actividad = Pantallas.arrancar();
        RecyclerView rejilla = (RecyclerView) actividad.findViewById(R.id.recicladorCategorias);
        // The grid shows 602 and 603 in that order; 610, whose parent is 602, belongs to the next
        // level and is not counted.
        assertEquals(2, rejilla.getAdapter().getItemCount());
        assertEquals("Herramientas", Pantallas.texto(rejilla.getLayoutManager().findViewByPosition(0), R.id.nomCategoria));
        assertEquals("Recambios", Pantallas.texto(rejilla.getLayoutManager().findViewByPosition(1), R.id.nomCategoria));

        actividad.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedidos));
        Pantallas.esperar();
        assertTrue(pantalla(actividad) instanceof PedidosFragment);
        assertEquals("PEDIDOS", actividad.getSupportActionBar().getTitle());

        actividad.onOptionsItemSelected(new RoboMenuItem(R.id.menu_actualizar));
        Pantallas.esperar();
        assertTrue(pantalla(actividad) instanceof ActualizarFragment);
        // Opening the update screen asks for confirmation straight away; the negative button
        // closes that dialog before the next menu item is chosen.
        assertEquals("¿Está seguro de actualizar los datos de la app?", Pantallas.mensaje(Pantallas.ultimoDialogo()));
        Pantallas.pulsar(Pantallas.ultimoDialogo(), DialogInterface.BUTTON_NEGATIVE);

        actividad.onOptionsItemSelected(new RoboMenuItem(R.id.menu_categorias));
        Pantallas.esperar();
        assertTrue(pantalla(actividad) instanceof CategoriasFragment);
        assertEquals("CATEGORÍAS", actividad.getSupportActionBar().getTitle());
    }

    /**
     * Returns whichever fragment currently occupies R.id.contenedor, the container the menu
     * choices are checked against.
     */
    private Fragment pantalla(Main2Activity actividad) {
        return actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
