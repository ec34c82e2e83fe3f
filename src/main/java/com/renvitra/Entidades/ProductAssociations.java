/*
 * Lists of integer ids linking a product to its categories, combinations, images, option values,
 * stock entries and tags.
 */
package com.renvitra.Entidades;

import java.util.ArrayList;

public class ProductAssociations {

    //ATRIBUTOS
    public ArrayList<Integer> m_Categories;
    public ArrayList<Integer>    m_Combinations;
    public ArrayList<Integer>    m_Images;
    public ArrayList<Integer>    m_OptionValues;
    public ArrayList<Integer>    m_StockAvailables;
    public ArrayList<Integer>    m_Tags;
}
