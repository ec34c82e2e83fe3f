package com.renvitra.Prestashop;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one category. Numeric fields stay 0 and strings stay null when their key is
 * missing.
 */
public class CategoryDesc {

    @SerializedName("id")//identificador categoria
    public int m_Id;

    @SerializedName("id_parent")//id padre
    public int m_ParentId;

    @SerializedName("level_depth")//nivel de profundidad
    public int m_LevelDepth;

    @SerializedName("nb_products_recursive")//número de productos asociados
    public int m_nb_ProductsRecursive;

    @SerializedName("active")//0 o 1 categoría activa
    public int m_Active;

    @SerializedName("id_shop_default")//tienda por defecto
    public int m_IdShopDefault;

    /**
     * The dates are kept as raw strings with no parsing.
     */
    @SerializedName("date_add")//cuándo fue dada de alta
    public String m_DateAdd;

    @SerializedName("date_upd")//cuándo fue actualizada
    public String m_DateUpd;

    @SerializedName("name")//nombre
    public String m_Name;

    @SerializedName("link_rewrite")//enlace
    public String m_LinkRewrite;

    @SerializedName("description")//descripción
    public String m_Description;

    /**
     * Null when the response carries no associations.
     */
    @SerializedName("associations")//subcategorías y productos asociados
    public CategoryAssociations m_Associations;
}
