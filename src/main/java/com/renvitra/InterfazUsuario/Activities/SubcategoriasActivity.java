/*
 * Reads the child categories of the category named in the intent from the local database and shows
 * them in a three-column grid. A tap opens DetalleProductoActivity with the tapped child's id and
 * name. Rows are decoded with CategoriasFragment.leerCategoria, and the same list feeds both the
 * adapter and the tap handler, so a grid position indexes it directly.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvitra.Entidades.Categorias.AdaptadorSubCategorias;
import com.renvitra.Entidades.Categorias.Categoria;
import com.renvitra.InterfazUsuario.Fragments.CategoriasFragment;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;
import com.renvitra.Utilidades.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Children of the category in the extras "id" and "nombre"; tapping one opens its products.
 */
public class SubcategoriasActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and not changed afterwards, which keeps positions from the grid
     * valid for it.
     */
    private List<Categoria> subcategorias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategorias);
        getSupportActionBar().setTitle(getIntent().getStringExtra("nombre"));

        RecyclerView rView = (RecyclerView) findViewById(R.id.recicladorSubcategorias);
        rView.setLayoutManager(new GridLayoutManager(this, 3));

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // A missing "id" extra reads as 0.
        Cursor cSubcategorias = dbAdapter.getCategory(getIntent().getIntExtra("id", 0));
        while (cSubcategorias.moveToNext()) {
            subcategorias.add(CategoriasFragment.leerCategoria(cSubcategorias));
        }
        cSubcategorias.close();
        dbAdapter.close();

        rView.setAdapter(new AdaptadorSubCategorias(this, subcategorias));
        rView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, rView, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(SubcategoriasActivity.this, DetalleProductoActivity.class);
                        // These are the extras DetalleProductoActivity reads: the child's id
                        // selects its products, and its name becomes the title.
                        intent.putExtra("id", subcategorias.get(position).m_Id);
                        intent.putExtra("nombre", subcategorias.get(position).m_Name);
                        startActivity(intent);
                    }

                    // Long presses do nothing here.
                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
    }
}
