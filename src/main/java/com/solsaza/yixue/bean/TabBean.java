/*
 * Holds one entry for a flyco tab layout: getTabTitle supplies the name, and both icon methods
 * return 0. The id and goods_type fields are each set by a different constructor, and the other
 * field keeps its default of 0 or null. getType and setType read and write goods_type.
 */
package com.solsaza.yixue.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabBean implements CustomTabEntity {

    String name;
    int id;
    String goods_type;


    public TabBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public TabBean(String name, String goods_type) {
        this.name = name;
        this.goods_type = goods_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return goods_type;
    }

    public void setType(String name) {
        this.goods_type = name;
    }

    @Override
    public String getTabTitle() {
        return name;
    }


    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
