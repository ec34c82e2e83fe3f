/*
 * Backs a ListView of order lines, each a LineaPedido, and lets the user change quantities in
 * place. getView binds one line's reference, variant, discounted unit price, amount and line
 * total. The plus and minus buttons recompute the line's total price and weight, store it in the
 * list through setItem, and write it to the database with DBAdapter. After each change a
 * registered OnDataChangeListener is told, so the screen holding the adapter can refresh order
 * totals. The list passed to the constructor is shared, so changes made here show up in the
 * caller's list.
 */
package com.renvitra.Entidades.Pedido;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvitra.R;
import com.renvitra.SQLite.DBAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdaptadorLineasPedido extends BaseAdapter {

    /**
     * Replaced by the constructor with the caller's own list object, so edits here change that
     * list too.
     */
    private ArrayList<LineaPedido> myList = new ArrayList<>();
    private Context context;

    /**
     * May be null; every notification is guarded. Each shown call passes 1, not a list size.
     */
    OnDataChangeListener mOnDataChangeListener;
    DecimalFormat df = new DecimalFormat("###.##");
    LayoutInflater inflater;
    private DBAdapter dbAdapter;

    public AdaptadorLineasPedido(Context aContext, ArrayList aArrayList) {
        context = aContext;
        myList = aArrayList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnDataChangeListener(OnDataChangeListener aOnDataChangeListener) {
        this.mOnDataChangeListener = aOnDataChangeListener;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    /**
     * Replaces the line at posicion, redraws the list and notifies the listener.
     */
    public void setItem(LineaPedido aProducto, int posicion) {
        myList.set(posicion, aProducto);
        notifyDataSetChanged();
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChanged(1);
        }
    }

    public void addItem(LineaPedido aProducto) {
        myList.add(aProducto);
        notifyDataSetChanged();
    }

    @Override
    public LineaPedido getItem(int posicion) {
        return myList.get(posicion);
    }

    @Override
    public long getItemId(int posicion) {
        return posicion;
    }

    /**
     * Changes only the in-memory list; rows after posicion move up one place. For example,
     * removing index 1 of 3 turns the old index 2 into index 1.
     */
    public void borrarLineaPedido(int posicion) {
        myList.remove(posicion);
        notifyDataSetChanged();
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChanged(1);
        }
    }

    public interface OnDataChangeListener {
        public void onDataChanged(int size);
    }

    @Override
    public View getView(final int posicion, View convertView, ViewGroup parent) {

        View lView;
        MyViewHolder lMyViewHolder;

        // Reuses the recycled row and its cached holder when one is offered, so views are inflated
        // only for new rows.
        if (convertView == null) {
            lView = inflater.inflate(R.layout.fila_pedido, parent, false);
            lMyViewHolder = new MyViewHolder(lView);
            lView.setTag(lMyViewHolder);
        } else {
            lView = convertView;
            lMyViewHolder = (MyViewHolder) lView.getTag();
        }

        // set the data to be displayed
        final LineaPedido lineaPedido = getItem(posicion);

        // A line with a combination shows its variant on a second line under the reference.
        if(lineaPedido.m_Variant != null){
            lMyViewHolder.tvNombreProducto.setText( lineaPedido.m_Reference + "\n" + lineaPedido.m_Variant);

        } else{
            lMyViewHolder.tvNombreProducto.setText( lineaPedido.m_Reference);

        }

        // Unit price after a percentage discount; for example, a price of 20 with m_Discount 15
        // gives 20 - 300/100 = 17.
        lMyViewHolder.tvPrecioProducto.setText(formatearPrecio(lineaPedido.m_Price - (lineaPedido.m_Price * lineaPedido.m_Discount)/100));
        lMyViewHolder.tvCantidad.setText(String.valueOf(lineaPedido.m_Amount));
        // Shows the stored line total as it is; it is only recomputed by the button handlers.
        lMyViewHolder.tvViewTotal.setText(formatearPrecio(lineaPedido.m_PriceLinea));

        // Listeners are set again on every bind, so a recycled row's buttons act on the line and
        // position it shows now.
        lMyViewHolder.btnMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continuing the example: amount 2 becomes 3, so the total is 3 * 17 = 51, and a
                // unit weight of 0.5 gives 1.5.
                lineaPedido.m_Amount = lineaPedido.m_Amount +1;

                //Recalculamos el precio total y el peso de la linea con la nueva cantidad
                lineaPedido.m_PriceLinea  = (lineaPedido.m_Amount) *  ((lineaPedido.m_Price) -  ((lineaPedido.m_Price * lineaPedido.m_Discount)/100));
                lineaPedido.m_Weightlinea = lineaPedido.m_Weight * lineaPedido.m_Amount;
                // setItem already notifies the listener once; the call after the database write
                // notifies it again once the stored line matches.
                setItem(lineaPedido, posicion);

                //Una vez modificado el producto actualizamos la cantidad nueva en la base de datos
                dbAdapter = new DBAdapter(context);
                // A fresh DBAdapter is opened and closed around each single update.
                dbAdapter.open();
                dbAdapter.modificarLineaPedido(lineaPedido);
                dbAdapter.close();

                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.onDataChanged(1);
                }
            }
        });

        lMyViewHolder.btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount never goes below 1 through this button; at 1 the totals are
                // recomputed unchanged and saved again.
                if(lineaPedido.m_Amount >1)
                    lineaPedido.m_Amount =lineaPedido.m_Amount -1;

                //Recalculamos el precio total y el peso de la linea con la nueva cantidad
                lineaPedido.m_PriceLinea  = lineaPedido.m_Amount * ((lineaPedido.m_Price) -  ((lineaPedido.m_Price * lineaPedido.m_Discount)/100));
                lineaPedido.m_Weightlinea = lineaPedido.m_Weight * lineaPedido.m_Amount;
                setItem(lineaPedido, posicion);

                //Una vez modificado el producto actualizamos la cantidad nueva en la base de datos
                dbAdapter = new DBAdapter(context);
                dbAdapter.open();
                dbAdapter.modificarLineaPedido(lineaPedido);
                dbAdapter.close();

                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.onDataChanged(1);
                }
            }
        });



        return lView;
    }

    /**
     * Caches the row's text views and buttons so getView avoids repeated findViewById calls.
     */
    private class MyViewHolder {
        TextView tvNombreProducto;
        TextView tvPrecioProducto;
        TextView tvCantidad;
        TextView tvViewTotal;
        Button btnMas;
        Button btnMenos;

        public MyViewHolder(View item) {
            tvNombreProducto = (TextView)item.findViewById(R.id.tvNombreProducto);
            tvPrecioProducto = (TextView)item.findViewById(R.id.tvPrecioProducto);
            tvCantidad       = (TextView)item.findViewById(R.id.tvCantidad);
            tvViewTotal      = (TextView)item.findViewById(R.id.tvViewTotal);
            btnMas           = (Button)item.findViewById(R.id.btnMas);
            btnMenos         = (Button)item.findViewById(R.id.btnMenos);
        }
    }

    /**
     * The pattern groups thousands and always shows two decimals with a trailing euro sign; in an
     * English locale 1234.5 becomes "1,234.50 €".
     */
    public String formatearPrecio(double numero){
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("###,###.00 €");
        ret = formatter.format(numero);

        //El formato no pone el cero a la izquierda de los importes entre 0 y 1
        if(!(numero<0 || numero >=1)){
           ret = "0" + ret;
        }
        return ret;
    }

}
