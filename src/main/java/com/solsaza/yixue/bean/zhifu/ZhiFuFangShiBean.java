package com.solsaza.yixue.bean.zhifu;

import java.io.Serializable;

/**
 * One payment method row (code, name, description, icon URL) as the pay screens list it.
 * The pay responses' paymentList entries have the same keys.
 */
public class ZhiFuFangShiBean implements Serializable {

    private String code;
    private String name;
    private String desc;
    private String ico;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }
}
