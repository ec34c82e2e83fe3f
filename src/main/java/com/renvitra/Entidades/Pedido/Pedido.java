/*
 * Plain data holder for one order, whose dates, id, client, price and sent and activo flags the
 * orders adapter displays.
 */
package com.renvitra.Entidades.Pedido;

public class Pedido {
    //ATRIBUTOS
    public String m_OrderId;
    public String m_Client;
    public String m_Email;
    public String m_CreationDate;
    public String m_SentDate;
    public boolean m_Sent;
    public boolean activo;
    public double   m_Precio;
    public String m_Comment; // Comentario adicional del pedido
}
