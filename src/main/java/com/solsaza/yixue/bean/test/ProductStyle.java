/*
 * Public-field holder: a success flag and a list of TypeBean entries, each with id, name and
 * strings.
 */
package com.solsaza.yixue.bean.test;

import java.util.ArrayList;

public class ProductStyle {

    public boolean success;
    public ArrayList<TypeBean> productStyles;


    public static class TypeBean {
        public int typeId;
        public String name;
        public ArrayList<String> types;

    }
}
