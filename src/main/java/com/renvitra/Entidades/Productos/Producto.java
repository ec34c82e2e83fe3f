package com.renvitra.Entidades.Productos;

import com.renvitra.Entidades.ProductAssociations;

/**
 * Product as the app stores and shows it; m_Img is the file name of its first image.
 */
public class Producto {

    //ATRIBUTOS
    public int      m_Id;
    public int      m_DefaultCategoryId;
    public int      m_PositionInCategory;
    public double   m_Price;
    public double   m_Weight;
    public String   m_Name;
    public String   m_Description;
    public String   m_ShortDescription;
    public String   m_DateAdd;
    public String   m_Reference;
    public String   m_UPC;
    /**
     * Stays null for a product with no image row; DetalleProductoActivity fills it from the first
     * one.
     */
    public String   m_Img;

    //OBJETOS
    public ProductAssociations m_Associations;
}
