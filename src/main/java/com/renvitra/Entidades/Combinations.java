/*
 * Plain data holder for one product combination, with its price, weight, name and association
 * lists.
 */
package com.renvitra.Entidades;

public class Combinations {

    //Atributos
    public int      id;
    public int      idProductVariation;
    public float    price;
    public float    weight;
    public String   id_product;
    public String   name;

    //Objetos
    public ProductAssociations m_ProductAssociations;



}
