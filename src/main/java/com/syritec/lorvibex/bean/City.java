/*
 * Serializable id-title pair, also used for state and country list entries.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class City implements Serializable
{
    public String id;
    public String title;
}
