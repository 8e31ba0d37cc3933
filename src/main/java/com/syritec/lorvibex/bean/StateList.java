/*
 * Serializable wrapper holding City entries under a field named state.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StateList implements Serializable
{
    public ArrayList<City> state;
}
