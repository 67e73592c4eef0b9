package com.solsaza.yixue.view.shangcheng.cart;

/**
 * One product entry of a cart group (see GroupInfo).
 */
public class ProductInfo extends BaseInfo {

}
