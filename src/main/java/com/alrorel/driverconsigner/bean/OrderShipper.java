/*
 * Serializable holder for one order record: pack and receive places with coordinates and contacts,
 * fees, driver and vehicle details, status codes and evaluation data. Nearly all values are kept
 * as strings, so numeric text such as freightFee 143000.00 or coordinates reaches callers
 * unparsed. The only scalar numbers are id, packId, sourceId, status, orderBranchId and distance.
 */
package com.alrorel.driverconsigner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderShipper implements Serializable {
    /**
     * packCityName : 石家庄市
     * orderNum : 211434740980744473
     * realSingleWeight: 60
     * packId : 65
     * distance : 38133.36647775078
     * driverToReceiver : 0
     * cancelTime :
     * acceptTime :
     * score : 0
     * receiveCountyName : 井陉县
     * perTonFee : null
     * id : 36
     * goodsImg : ,upload/users/image/a721631a92134fd4bd68bdc6df84cb86.jpg
     * goodsRemark : 提供韩国
     * packCountyName : 桥西区
     * typename : 普通
     * endTime : 1523348568000
     * sourceId : 62
     * carLength : ["13"]
     * status : 171
     * freightFee : 143000.00
     * receiveCityName : 石家庄市
     */

    public String packCityName;
    public String receiveLat;
    public String packAddress;
    public String orderNum;
    public String trafficXy;
    public String packLon;
    public String receiveAddress;
    public String realSingleWeight;
    public int packId;
    /**
     * Parsed as a double; the sample value 38133.36647775078 keeps its fraction here.
     */
    public double distance;
    public String cancelTime;
    public String acceptTime;
    public String packName;
    public String score;
    public String receiveCountyName;
    public String perTonFee;
    public int id;
    public String goodsImg;
    public String packMob;
    public String goodsRemark;
    public String receiveMob;
    public String packCountyName;
    public String receiveName;
    public String receiveLon;
    public String typename;
    public String endTime;
    public int sourceId;
    public int status;
    public String packLat;
    public String freightFee;
    public String receiveCityName;
    public String packScore;
    /**
     * Starts as an empty string, so it is not null unless the parsed data assigns null.
     */
    public String driverFace = "";
    public String driverMob;

    /**
     * confimWeightTime :
     * driverToShipper : {"content":"","score":0,"contentId":0}
     */

    public String confimWeightTime;
    /**
     * Nested object with content text, a score and a contentId, as in the sample above.
     */
    public DriverToShipperBean driverToShipper;

    public String vehicleType;

    public String driverScore;
    public String driverId;
    public String carLong;
    public String companyName;
    public int orderBranchId;

    public String paymentFee;              // 支付手续费

    public String packPhone;
    public String packFace;

    public String waybillPhoto;         //回单图片（完成时）
    public String realPackTime;         //实际装货时间（完成时）
    public String goodsTypeName;           //货物子类名称
    public String driverToReceiver;        //委托人取消时是否运费

    public String shipperEvaluate;        //发货方评价
    public String driverEvaluate;         //接货方(接货方)评价

    public String serviceFee;       // 实时费用
    public String totalFee;         //总费用
    public String driverName;       //司机姓名
    public String driverPhone;      //司机电话
    public String plateNum;         //车牌号
    public String payOrderAmount;         //实付金额
    public String countdown;         //倒计时时间
    /**
     * A numeric list, unlike carType, so the sample entry 13 is held as 13.0.
     */
    public List<Double> carLength;
    public List<String> carType;
    public String insurancePic;
    public String insuranceUrl;

    /**
     * Serializable as well, because the outer class holds it in a field and Java serialization
     * needs every non-transient field type to be serializable.
     */
    public static class DriverToShipperBean implements Serializable{
        /**
         * content :
         * score : 0
         * contentId : 0
         */

        public String content;
        /**
         * Gson's SerializedName maps the JSON key score to scoreX, read as a double.
         */
        @SerializedName("score")
        public double scoreX;
        public int contentId;
    }
}
