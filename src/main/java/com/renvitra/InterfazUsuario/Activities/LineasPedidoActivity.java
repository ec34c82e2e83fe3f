/*
 * Shows the lines of one order, keeps the order's stored total equal to the sum of its line
 * prices, and lets the user delete lines and set the order's state. The list loaded in onCreate is
 * the same list object the adapter edits, so the data-change listener can add it up directly,
 * write the new total with actualizarPrecioPedido and show it. Every database access opens a fresh
 * DBAdapter and closes it straight after.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitra.Entidades.Pedido.AdaptadorLineasPedido;
import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;

import java.util.ArrayList;

/**
 * Lines of the order in the extra "idPedido": quantities change with +/-, a long press deletes a
 * line, and the order's total follows the lines.
 */
public class LineasPedidoActivity extends AppCompatActivity {

    private String idPedido;
    private ArrayList<LineaPedido> lineasPedido;
    private AdaptadorLineasPedido adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineas_pedido);
        // The order id arrives as a string and is passed unchanged to each DBAdapter call.
        idPedido = getIntent().getStringExtra("idPedido");
        getSupportActionBar().setTitle("PEDIDO " + idPedido);

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        lineasPedido = dbAdapter.obtenerLineasPedido(idPedido);
        // The first total shown is the one stored with the order, not a sum of the lines. Summing
        // starts only when the adapter reports a change.
        double total = dbAdapter.obtenerPedido(idPedido).m_Precio;
        dbAdapter.close();

        adaptador = new AdaptadorLineasPedido(this, lineasPedido);
        // This must come after the adapter is built, because mostrarTotal formats the value
        // through the adapter.
        mostrarTotal(total);
        adaptador.setOnDataChangeListener(new AdaptadorLineasPedido.OnDataChangeListener() {
            @Override
            public void onDataChanged(int size) {
                // The loop sums the shared list: lines priced 10.50 and 4.50 give 15.00, which is
                // both stored and shown.
                double total = 0;
                for (LineaPedido lineaPedido : lineasPedido) {
                    total += lineaPedido.m_PriceLinea;
                }
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                dbAdapter.actualizarPrecioPedido(idPedido, total);
                dbAdapter.close();
                mostrarTotal(total);
            }
        });

        ListView listaLineas = (ListView) findViewById(R.id.listaLineas);
        listaLineas.setAdapter(adaptador);
        listaLineas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                // The line is fetched and deleted from the database before the adapter drops it.
                // After removal, the position would point at another line or at none.
                dbAdapter.borrarLineaPedido(adaptador.getItem(position));
                dbAdapter.close();
                adaptador.borrarLineaPedido(position);
                // Returning true consumes the long press.
                return true;
            }
        });

        // Las tres acciones del pedido: activo, inactivo o enviado, cada una con su aviso
        View.OnClickListener acciones = new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                String estado;
                if (aView.getId() == R.id.btnActivarPedido) {
                    dbAdapter.marcarPedidoActivo(idPedido);
                    estado = "activo";
                } else if (aView.getId() == R.id.btnDesactivarPedido) {
                    dbAdapter.marcarPedidoInactivo(idPedido);
                    estado = "inactivo";
                } else {
                    dbAdapter.marcarPedidoEnviado(idPedido);
                    estado = "enviado";
                }
                dbAdapter.close();
                Toast.makeText(LineasPedidoActivity.this, "Pedido " + idPedido + " " + estado + ".", Toast.LENGTH_SHORT).show();
            }
        };
        findViewById(R.id.btnActivarPedido).setOnClickListener(acciones);
        findViewById(R.id.btnDesactivarPedido).setOnClickListener(acciones);
        findViewById(R.id.btnEnviarPedido).setOnClickListener(acciones);
    }

    /**
     * Uses the adapter's price format for the total.
     */
    private void mostrarTotal(double total) {
        ((TextView) findViewById(R.id.tvTotalPedido)).setText("TOTAL: " + adaptador.formatearPrecio(total));
    }
}
