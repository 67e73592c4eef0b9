/*
 * Models a three-level region tree in which each province holds a list of cities and each city a
 * list of districts. Every level answers IPickerViewData's getPickerViewText with its own name, so
 * any of the lists can be handed to the picker library directly. The city list of a province is
 * read through getItem, and each city's district list the same way.
 */
package com.solsaza.yixue.bean.address;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The region tree (assets/city.json): provinces, their cities and their districts, each level a
 * picker column.
 */
public class AllAddressBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A province.
     */
    public static class ResultBean implements IPickerViewData {

        private int id;
        /**
         * Province exposes its name only through getPickerViewText; unlike the two lower levels
         * there is no getName or setName here.
         */
        private String name;
        private List<ItemBeanXX> item;

        public int getId() {
            return id;
        }

        public List<ItemBeanXX> getItem() {
            return item;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * A city.
         */
        public static class ItemBeanXX implements IPickerViewData {

            private int id;
            private String name;
            private List<ItemBeanX> item;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Cities and districts have name setters, so their picker text can be changed after
             * parsing, which province names cannot.
             */
            public void setName(String name) {
                this.name = name;
            }

            public List<ItemBeanX> getItem() {
                return item;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            /**
             * A district.
             */
            public static class ItemBeanX implements IPickerViewData {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
