package com.renvitra.Entidades.Productos;

/**
 * Option value of a combination (for example a colour); its name labels the variant.
 */
public class ProductOptionValues {

    //ATRIBUTOS
    public int      m_Id;
    /**
     * The group id and position are kept as strings; only m_Id is an int.
     */
    public String   m_IdAttributeGroup;
    public String   m_Colour;
    public String   m_Position;
    public String   m_Name;
}
