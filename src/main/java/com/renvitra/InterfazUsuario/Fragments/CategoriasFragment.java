/*
 * Shows the categories stored in the local SQLite database as a three-column grid, and tapping a
 * cell opens SubcategoriasActivity for that category. onCreateView opens a DBAdapter, turns each
 * row from getAllCategories into a Categoria through leerCategoria, and keeps the results in the
 * categorias field, which both the adapter and the click handler read by position. When the query
 * returns no rows, it shows a dialog telling the user to use Actualizar in the menu, and attaches
 * neither an adapter nor a touch listener. The cursor and database are closed before the view is
 * returned, so the grid is a snapshot taken when the view is created.
 */
package com.renvitra.InterfazUsuario.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvitra.Entidades.Categorias.AdaptadorCategorias;
import com.renvitra.Entidades.Categorias.Categoria;
import com.renvitra.InterfazUsuario.Activities.Main2Activity;
import com.renvitra.InterfazUsuario.Activities.SubcategoriasActivity;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;
import com.renvitra.Utilidades.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CategoriasFragment extends Fragment{

    private RecyclerView rView;
    private GridLayoutManager lLayout;
    private List<Categoria> categorias;

    public CategoriasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // vista a inflar
        View rootView = inflater.inflate(R.layout.fragment_categorias, container, false);

        // Changing the actionbar title
        ((Main2Activity) getActivity()).getSupportActionBar().setTitle("CATEGORÍAS");

        // Three cells per row; the span count is the only thing that sets the grid's width in
        // columns.
        lLayout = new GridLayoutManager(getActivity(), 3);

        rView = (RecyclerView) rootView.findViewById(R.id.recicladorCategorias);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes need not remeasure the whole view.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);

        // Initiating database handler instance
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        // The database must be open before getAllCategories is queried; it is closed again only
        // after the cursor is closed.
        dbAdapter.open();

        // Held in a field rather than a local so the click listener can still look up a tapped
        // position after onCreateView returns.
        categorias = new ArrayList<>();

        // Cargamos el contenido de la base de datos en el RecyclerView.
        Cursor cCategorias= dbAdapter.getAllCategories();

        // SI EL CURSOR DE CATEGORIAS NO TIENE DATOS AVISAMOS DE QUE NO HAY INFORMACIÓN AÚN
        if (cCategorias.getCount() == 0)
            dialogNoHayProductos().show();
        else {

            // cargar categorias
            while (cCategorias.moveToNext()) {
                // Rows are appended in cursor order, so list index equals adapter position; for
                // example, the third row read sits at index 2 and is opened by tapping the third
                // cell.
                categorias.add(leerCategoria(cCategorias));
            }

            AdaptadorCategorias categoriaADP = new AdaptadorCategorias(getActivity(), categorias);
            rView.setAdapter(categoriaADP);

            rView.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), rView, new RecyclerItemClickListener.OnItemClickListener() {

                        @Override public void onItemClick(View view, int position) {
                            // ABRIR LISTA DE SUBCATEGORÍAS

                            Intent intent = new Intent(getContext(), SubcategoriasActivity.class);
                            // The extras are sent under the keys "id" and "nombre", so the
                            // receiving activity must read those same keys.
                            intent.putExtra("id", categorias.get(position).m_Id);
                            intent.putExtra("nombre", categorias.get(position).m_Name);
                            startActivity(intent);
                        }

                        // Long presses are accepted but do nothing.
                        @Override public void onLongItemClick(View view, int position) {
                        }
                    })
            );
        }

        // Runs in both branches; every row has already been copied into categorias, so neither the
        // adapter nor the listener depends on the cursor after it is closed.
        cCategorias.close();
        dbAdapter.close();

        return rootView;
    }

    // DIÁLOGO DE AVISO CUANDO NO HAY CATEGORÍAS CARGADAS
    public AlertDialog dialogNoHayProductos() {
        // The dialog uses the host activity as its context, so it can only be built while the
        // fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle("ACTUALIZAR")
                .setMessage("La lista de categorías y productos está vacía. Pulsar Actualizar en el menú para cargar datos de la página web.")
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Returns the dialog without showing it; the caller calls show().
        return builder.create();
    }

    /**
     * The category at the cursor's current row. Indexes 0 to 4 rely on getAllCategories and
     * getCategory returning id, image, name, parent id and description in that order.
     */
    public static Categoria leerCategoria(Cursor cCategorias) {
        // Reads only the cursor's current row and never moves the cursor, so the caller must
        // position it first, as the moveToNext loop does.
        Categoria categoria = new Categoria();
        categoria.m_Id = cCategorias.getInt(0);
        categoria.m_Img = cCategorias.getString(1);
        categoria.m_Name = cCategorias.getString(2);
        categoria.m_ParentId = cCategorias.getInt(3);
        categoria.m_Description = cCategorias.getString(4);
        return categoria;
    }
}
