/*
 * Shows saved orders in a RecyclerView. The caller's list is kept as is. Each bind fills one row
 * with the creation date, the sent date when there is one, the order id, client, price and sent
 * checkbox. The row marks the active order with a visible label and greys out orders already sent.
 * borrarPedido removes an order from the shared list and redraws every row.
 */
package com.renvitra.Entidades.Pedido;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitra.R;

import java.util.List;

/**
 * This class represents an adapter for the display of the orders included
 * in the RecyclerView, using the ViewHolder pattern.
 */
public class AdaptadorPedidos extends RecyclerView.Adapter<AdaptadorPedidos.PedidoHolder> {

    private List<Pedido>items;
    private Context context;

    public AdaptadorPedidos(Context aContext,
                            List<Pedido>items) {
        this.items      = items;
        this.context = aContext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public Pedido getItem(int posicion){
        return items.get(posicion);
    }

    @Override
    public PedidoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The null parent means the XML root's layout parameters are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pedidos,
                null);
        return new PedidoHolder(v);
    }

    /**
     * Removes the order from the caller's list only, and notifyDataSetChanged rebinds all visible
     * rows.
     */
    public void borrarPedido(int posicion) {
        items.remove(posicion);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PedidoHolder pedidoHolder, int position) {

        pedidoHolder.tvCreado.setText("   FECHA CREACIÓN: "+items.get(position).m_CreationDate);
        // With no sent date the tvEnviado text is left as it was.
        if(items.get(position).m_SentDate!=null)
            pedidoHolder.tvEnviado.setText("   FECHA ENVÍO: "+items.get(position).m_SentDate);

        pedidoHolder.tvPedidoNUM.setText(items.get(position).m_OrderId);
        pedidoHolder.tvCliente.setText(items.get(position).m_Client);
        // String.valueOf gives Java's default double text, so 12.5 shows as "12.5 €" with no fixed
        // decimals.
        pedidoHolder.tvPrecio.setText(String.valueOf(items.get(position).m_Precio) + " €");
        pedidoHolder.cbEnviado.setChecked(items.get(position).m_Sent);

        // INVISIBLE keeps the label's space in the row, so the layout does not shift between
        // active and inactive orders.
        if (items.get(position).activo) {
            pedidoHolder.tvActivo.setVisibility(View.VISIBLE);
        }else {
            pedidoHolder.tvActivo.setVisibility(View.INVISIBLE);
        }
        // Both branches set a colour, so a recycled row never keeps the previous order's
        // background.
        if (items.get(position).m_Sent) {
            pedidoHolder.itemView.setBackgroundColor(Color.GRAY);
        }else {
            pedidoHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Finds each of the row's views once; the fields are public so code outside the adapter can
     * reach them.
     */
    public static class PedidoHolder extends RecyclerView.ViewHolder {

        public TextView tvCreado;
        public TextView tvPedidoNUM;
        public TextView tvPedido;
        public TextView tvPrecio;
        public CheckBox cbEnviado;
        public TextView tvEnviado;
        public TextView tvActivo;
        public TextView tvCliente;

        public RelativeLayout viewBackground, viewForeground;


        public PedidoHolder(View item) {
            super(item);
            tvCreado	= (TextView) item.findViewById(R.id.tvCreado);
            tvPedidoNUM	= (TextView) item.findViewById(R.id.tvPedidoNUM);
            tvPedido	= (TextView) item.findViewById(R.id.tvPedido);
            tvPrecio	= (TextView) item.findViewById(R.id.tvPrecio);
            cbEnviado	= (CheckBox) item.findViewById(R.id.cbEnviado);
            tvEnviado	= (TextView) item.findViewById(R.id.tvEnviado);
            tvActivo    = (TextView) item.findViewById(R.id.tvActivo);
            tvCliente   = (TextView)item.findViewById(R.id.tvCliente);

            viewBackground   = (RelativeLayout) item.findViewById(R.id.view_background);
            viewForeground   = (RelativeLayout) item.findViewById(R.id.relativePedidos);
        }
    }

}
