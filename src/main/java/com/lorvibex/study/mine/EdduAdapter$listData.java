package com.lorvibex.study.mine;

import java.io.Serializable;

/**
 * This class has no fields. Its serialVersionUID value is the same as CountryAdapter$listData's.
 */
public class EdduAdapter$listData implements Serializable {
    private static final long serialVersionUID = -6616391268056784702L;
    
}
