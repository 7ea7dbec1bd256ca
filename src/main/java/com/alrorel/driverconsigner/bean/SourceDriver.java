package com.alrorel.driverconsigner.bean;

import java.util.List;

public class SourceDriver {

    /**
     * packId : 59
     * packCityName : 安阳市
     * freightFee : 27000.00
     * perTonFee : null
     * id : 30
     * goodsImg : ,upload/users/image/a721631a92134fd4bd68bdc6df84cb86.jpg
     * receiveCountyName : 市辖区
     * surplusNum : 29
     * isCanAccept : 2
     * status : 120
     * singleWeight : 30
     * carType : ["高栏"]
     * packCountyName : 殷都区
     * distance : 610060.0
     * cannotAcceptMsg : request illegal parameter[frightNum]
     * receiveCityName : 石家庄市
     * packTime : 03月22日 11:57
     * goodsTypeName : 普通
     * receivedNum : 1
     * carLength : ["1.4米"]
     * goodstypename : 普通
     * goodsRemark : 提供韩国礼仪教育如果是比较好的延时生物斯蒂芬
     * shipperId : 86
     * carNum : 4
     * shipperScore : 2.0
     * serviceFee : 100
     */

    public int packId;
    public String packCityName;
    public String freightFee;
    public String perTonFee;
    public int id;
    public String goodsImg;
    public String receiveAddress;
    public String receiveCountyName;
    /**
     * Counts per source; in the sample, 29 remain and 1 has been received.
     */
    public int surplusNum;
    /**
     * An int code. In the sample, 2 comes with a cannotAcceptMsg text.
     */
    public int isCanAccept;
    public int status;
    public int singleWeight;
    public String packCountyName;
    public double distance;
    public String packLat;
    public String packLon;
    public String cannotAcceptMsg;
    public String packName;
    public String receiveCityName;
    public String packTime;
    public String packAddress;
    /**
     * Both goodsTypeName and goodstypename are mapped, since the sample sends both keys with the
     * same value.
     */
    public String goodsTypeName;
    public String receiveLat;
    public int receivedNum;
    /**
     * An int, while freightFee is a decimal String.
     */
    public int serviceFee;
    public String receiveLon;
    public String shipperFace;
    public String goodstypename;
    public String servicePhone;
    public String packMob;
    public String goodsRemark;
    public String shipperName;
    public String shipperId;
    public String receiveMob;
    public String receiveName;
    public String shipperScore;
    public String shipperPhone;
    public int carNum;
    public String companyName;
    public List<String> carType;
    public List<String> carLength;
    /**
     * Reuses DriverInfo for each assigned driver.
     */
    public List<DriverInfo> driverList;



}
