package com.lorvibex.study.mine;

import java.io.Serializable;

public class CountryAdapter$listData implements Serializable {
    private static final long serialVersionUID = -6616391268056784702L;
    
    String		countryId;
    String		countryName;
    /**
     * 1 means selected and 0 means not, as set by CountryAdapter.
     */
    int			checked;
    
}
