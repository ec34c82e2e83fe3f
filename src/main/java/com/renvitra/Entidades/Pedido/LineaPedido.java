package com.renvitra.Entidades.Pedido;

/**
 * One order line; it is linked to its order by idPedido.
 */
public class LineaPedido {

    //id del pedido al que pertenece la línea
    public String   idPedido;
    public int      m_Id;
    public String   m_Reference;
    public String   m_Name;
    public int      m_Amount;
    public double   m_Price;
    public double   m_Weight; // Peso
    public double   m_Weightlinea; //Peso total de la linea
    public double   m_PriceLinea; //Precio  total de la linea
    /**
     * A whole percentage, for example 10 means 10% off m_Price.
     */
    public int      m_Discount; //Descuento en tanto por 100
    public String   m_Variant; //Informacion de la combinacion
    public String   m_Comment; //Comentario por si queremos añadir información adicional del pedido
}
