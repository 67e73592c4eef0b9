/*
 * Group-level entry that only forwards its id and name to BaseInfo.
 */
package com.solsaza.yixue.view.shangcheng.cart;

public class GroupInfo extends BaseInfo {

    public GroupInfo() {

    }

    public GroupInfo(String groupId, String groupName) {
        super(groupId, groupName);
    }

}
