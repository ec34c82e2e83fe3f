/*
 * Builds one order and its single line from the form fields and the intent extras when the create
 * button is pressed, writes both through DBAdapter, and then closes the screen. The order number
 * is the number of the first order returned plus one.
 */
package com.renvitra.InterfazUsuario.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;

import java.util.ArrayList;

/**
 * Creates a new active order for a client with the product line passed in the extras by
 * CustomPagerAdapter.
 */
public class NuevoPedidoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_pedido);
        getSupportActionBar().setTitle("NUEVO PEDIDO");

        findViewById(R.id.btnCrearPedido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                crearPedido();
                // crearPedido completes its database writes before finish closes the screen.
                finish();
            }
        });
    }

    private void crearPedido() {
        Intent lIntent = getIntent();
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();

        // Los pedidos se numeran en orden de creación; obtenerPedidos devuelve primero el mayor
        ArrayList<Pedido> pedidos = dbAdapter.obtenerPedidos();
        // With no orders the new id is 1. If the first order returned is 7, the new one is 8. The
        // id is stored as a string and parsed back here.
        int idPedido = pedidos.isEmpty() ? 1 : Integer.valueOf(pedidos.get(0).m_OrderId) + 1;

        Pedido pedido = new Pedido();
        pedido.m_OrderId = String.valueOf(idPedido);
        pedido.m_Client = ((EditText) findViewById(R.id.etCliente)).getText().toString();
        pedido.m_Email = ((EditText) findViewById(R.id.etEmail)).getText().toString();
        pedido.m_Comment = ((EditText) findViewById(R.id.etComentario)).getText().toString();
        // A missing extra gives a price of 0.
        pedido.m_Precio = lIntent.getDoubleExtra("precio_total", 0);
        pedido.activo = true;
        dbAdapter.agregarPedido(pedido);
        // The order is written first and then marked active through its id.
        dbAdapter.marcarPedidoActivo(pedido.m_OrderId);

        LineaPedido lineaPedido = new LineaPedido();
        lineaPedido.idPedido = pedido.m_OrderId;
        lineaPedido.m_Name = lIntent.getStringExtra("product_name");
        lineaPedido.m_Reference = lIntent.getStringExtra("product_ref");
        lineaPedido.m_Variant = lIntent.getStringExtra("variant");
        lineaPedido.m_Price = lIntent.getDoubleExtra("precio", 0);
        lineaPedido.m_Discount = lIntent.getIntExtra("discount", 0);
        lineaPedido.m_Amount = lIntent.getIntExtra("cantidad", 0);
        lineaPedido.m_Weight = lIntent.getDoubleExtra("peso", 0);
        // Line weight is unit weight times quantity, so 2.5 with 4 units gives 10.0.
        lineaPedido.m_Weightlinea = lineaPedido.m_Weight * lineaPedido.m_Amount;
        // The order has only this line, so the line's price is the order's total.
        lineaPedido.m_PriceLinea = pedido.m_Precio;
        dbAdapter.agregarLineaPedido(lineaPedido);

        dbAdapter.close();
    }
}
