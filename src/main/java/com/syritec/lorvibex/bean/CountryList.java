/*
 * Serializable wrapper holding City entries under a field named country.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryList implements Serializable
{
    public ArrayList<City> country;
}
