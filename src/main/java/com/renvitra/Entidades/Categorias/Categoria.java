/*
 * Plain data holder for one category; the category adapters read m_Id to name each row's image
 * file and m_Name for its label.
 */
package com.renvitra.Entidades.Categorias;

public class Categoria {

    //ATRIBUTOS
    public int      m_Id;
    public int      m_ParentId;
    public int      m_IdShopDefault;
    public int      m_LevelDepth;
    public int      m_nb_ProductsRecursive;
    public int      m_Position;
    public int      m_Active;
    public String   m_Name;
    public String   m_Description;
    public String   m_LinkRewrite;
    public String   m_Img;
    public String   m_DateAdd;
    public String   m_DateUpd;
}
