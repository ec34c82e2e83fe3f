/*
 * Hosts one fragment at a time in the container view and swaps it from the options menu between
 * categories, orders and the catalogue update. A new fragment instance is built for every menu
 * choice, and the categories fragment is added by onCreate only on first launch.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.renvitra.InterfazUsuario.Fragments.ActualizarFragment;
import com.renvitra.InterfazUsuario.Fragments.CategoriasFragment;
import com.renvitra.InterfazUsuario.Fragments.PedidosFragment;
import com.renvitra.R;

/**
 * Launcher: shows the categories first; the options menu switches between categories, orders and
 * the catalogue update.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // On recreation the fragment manager restores the previous fragment, so a fresh one is
        // added only when there is no saved state.
        if (savedInstanceState == null) {
            mostrarFragment(new CategoriasFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_categorias:
                mostrarFragment(new CategoriasFragment());
                return true;
            case R.id.menu_pedidos:
                mostrarFragment(new PedidosFragment());
                return true;
            case R.id.menu_actualizar:
                mostrarFragment(new ActualizarFragment());
                return true;
        }
        // Items not handled here are passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void mostrarFragment(Fragment aFragment) {
        // replace drops whatever fragment is in the container, and no back stack entry is added,
        // so Back leaves the activity instead of returning to the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, aFragment).commit();
    }
}
