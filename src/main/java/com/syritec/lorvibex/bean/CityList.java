/*
 * Serializable wrapper holding the city list under a field named city.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityList implements Serializable
{
    public ArrayList<City> city;
}
