package com.solsaza.yixue.bean.huodong;

import com.solsaza.yixue.bean.test.ProductStyle;

import java.util.List;

/**
 * The activity labels (assets/pro_style.json), the shape of bean.test.ProductStyle with getters.
 */
public class TestBean {

    private List<ProductStylesBean> productStyles;

    public List<ProductStylesBean> getProductStyles() {
        return productStyles;
    }

    public static class ProductStylesBean extends ProductStyle.TypeBean {

        public List<String> getTypes() {
            return types;
        }
    }
}
