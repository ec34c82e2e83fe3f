/*
 * Holds no fields or methods, so it provides no behaviour.
 */
package com.renvitra.Utilidades;

public class Utilidades {
}
