/*
 * Shows the stored orders in a RecyclerView whose adapter wraps the fragment's own list. onResume
 * refills that list from the database each time the fragment comes back, so the list is still
 * empty when onCreateView builds the view. A tap opens LineasPedidoActivity for that order, and a
 * sideways swipe deletes the order from the database and then from the adapter. The swipe callback
 * moves only the row's foreground over a background view and restores the row when the gesture
 * ends.
 */
package com.renvitra.InterfazUsuario.Fragments;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvitra.Entidades.Pedido.AdaptadorPedidos;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.InterfazUsuario.Activities.LineasPedidoActivity;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;
import com.renvitra.Utilidades.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders, newest first. Tapping one opens its lines; swiping one deletes it with its
 * lines.
 */
public class PedidosFragment extends Fragment {

    /**
     * The adapter holds this same list, so the list is cleared and refilled in place rather than
     * replaced.
     */
    private List<Pedido> pedidos = new ArrayList<>();
    private AdaptadorPedidos pedidosADP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pedidos, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("PEDIDOS");

        RecyclerView rView = (RecyclerView) rootView.findViewById(R.id.recicladorPedidos);
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pedidosADP = new AdaptadorPedidos(getActivity(), pedidos);
        rView.setAdapter(pedidosADP);

        rView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), rView, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getContext(), LineasPedidoActivity.class);
                        // The order id goes as a string in "idPedido", the extra
                        // LineasPedidoActivity reads.
                        intent.putExtra("idPedido", pedidos.get(position).m_OrderId);
                        startActivity(intent);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // Al deslizar una fila solo se mueve su parte delantera, que toma el color de la fila, y
        // queda a la vista view_background; en reposo se ve el color que pone AdaptadorPedidos
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Drag directions are 0, so rows cannot be moved; left and right swipes both
                // delete.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read before anything is removed. The database row is deleted
                // through the adapter's item first, and only then is the row dropped from the
                // adapter.
                int posicion = viewHolder.getAdapterPosition();
                DBAdapter dbAdapter = new DBAdapter(getActivity());
                dbAdapter.open();
                dbAdapter.borrarPedido(pedidosADP.getItem(posicion));
                dbAdapter.close();
                pedidosADP.borrarPedido(posicion);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                AdaptadorPedidos.PedidoHolder fila = (AdaptadorPedidos.PedidoHolder) viewHolder;
                fila.viewBackground.setVisibility(View.VISIBLE);
                // This cast requires the row's background to be a ColorDrawable. Its colour is
                // copied to the foreground so the moving part looks like the row.
                fila.viewForeground.setBackgroundColor(((ColorDrawable) fila.itemView.getBackground()).getColor());
                // Only the foreground view is translated by dX, so the background view stays in
                // place beneath it.
                getDefaultUIUtil().onDraw(c, recyclerView, fila.viewForeground, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                AdaptadorPedidos.PedidoHolder fila = (AdaptadorPedidos.PedidoHolder) viewHolder;
                fila.viewBackground.setVisibility(View.INVISIBLE);
                // Clearing the foreground's background lets the row's own colour show again once
                // the swipe ends or is cancelled.
                fila.viewForeground.setBackground(null);
                getDefaultUIUtil().clearView(fila.viewForeground);
            }
        }).attachToRecyclerView(rView);

        return rootView;
    }

    /**
     * Reloads the list, so changes made on an order's lines screen show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        // Clearing and refilling keeps the list object shared with the adapter, and
        // notifyDataSetChanged then redraws every row.
        pedidos.clear();
        pedidos.addAll(dbAdapter.obtenerPedidos());
        dbAdapter.close();
        pedidosADP.notifyDataSetChanged();
    }
}
