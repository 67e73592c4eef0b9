package com.solsaza.yixue.view.shangcheng.cart;

/**
 * Common part of the cart's group and product entries: an id and a name.
 */
public class BaseInfo {

    protected String id;
    protected String name;

    public BaseInfo() {

    }

    public BaseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
