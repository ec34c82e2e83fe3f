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
        idPedido = getIntent().getStringExtra("idPedido");
        getSupportActionBar().setTitle("PEDIDO " + idPedido);

        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        lineasPedido = dbAdapter.obtenerLineasPedido(idPedido);
        double total = dbAdapter.obtenerPedido(idPedido).m_Precio;
        dbAdapter.close();

        adaptador = new AdaptadorLineasPedido(this, lineasPedido);
        mostrarTotal(total);
        adaptador.setOnDataChangeListener(new AdaptadorLineasPedido.OnDataChangeListener() {
            @Override
            public void onDataChanged(int size) {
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
                dbAdapter.borrarLineaPedido(adaptador.getItem(position));
                dbAdapter.close();
                adaptador.borrarLineaPedido(position);
                return true;
            }
        });

        findViewById(R.id.btnActivarPedido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                dbAdapter.marcarPedidoActivo(idPedido);
                dbAdapter.close();
                Toast.makeText(LineasPedidoActivity.this, "Pedido " + idPedido + " activo.", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btnDesactivarPedido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                dbAdapter.marcarPedidoInactivo(idPedido);
                dbAdapter.close();
                Toast.makeText(LineasPedidoActivity.this, "Pedido " + idPedido + " inactivo.", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btnEnviarPedido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                DBAdapter dbAdapter = new DBAdapter(LineasPedidoActivity.this);
                dbAdapter.open();
                dbAdapter.marcarPedidoEnviado(idPedido);
                dbAdapter.close();
                Toast.makeText(LineasPedidoActivity.this, "Pedido " + idPedido + " enviado.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void mostrarTotal(double total) {
        ((TextView) findViewById(R.id.tvTotalPedido)).setText("TOTAL: " + adaptador.formatearPrecio(total));
    }
}
