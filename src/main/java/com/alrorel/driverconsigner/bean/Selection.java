/*
 * Serializable filter options: lists of vehicle types, lengths and weight ranges as strings, and
 * goods types as id and name pairs.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;
import java.util.List;

public class Selection implements Serializable {

    public List<String> vehicleType;
    public List<String> vehicleLong;
    public List<GoodsTypeBean> goodsType;
    public List<String> weightRange;

    public static class GoodsTypeBean implements Serializable {
        public String goodsTypeName;
        public int goodsTypeId;

        public GoodsTypeBean() {
        }

        /**
         * Argument order is id first, then name.
         */
        public GoodsTypeBean(int goodsTypeId, String goodsTypeName) {
            this.goodsTypeId = goodsTypeId;
            this.goodsTypeName = goodsTypeName;
        }
    }



}
