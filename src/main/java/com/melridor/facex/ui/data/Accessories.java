/*
 * Plain data holder with two flags, a type string and a string list.
 */
package com.melridor.facex.ui.data;

import java.util.List;

public class Accessories {

    public boolean label;
    public boolean premium;
    public String type;
    public List<String> list;

}
