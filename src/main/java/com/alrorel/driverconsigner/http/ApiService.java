/*
 * Declares the backend calls for Retrofit. Each method posts its parameter map to the relative
 * path in its annotation and returns an Observable of HttpResponse, with the data typed by the
 * generic argument. Nothing is sent until the Observable is subscribed, and each new subscription
 * sends the request again. LoggingInterceptor adds the token and version headers to every call. A
 * transport failure arrives as an error. A non-zero answer code is a normal item, not an error, so
 * it must be checked on the HttpResponse, as MyOSSCredentialProvider does and as ErrorManager
 * handles it.
 */
package com.alrorel.driverconsigner.http;

import com.alrorel.driverconsigner.bean.*;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Backend of the freight app. Every map carries "sign" (HttpSignUtil); the raw Map is sent as a JSON object. */
public interface ApiService {
    // account / login
    @POST("getCheckCodeByRegister") Observable<HttpResponse<Object>> getCheckCodeByRegister(@Body Map params);
    /**
     * Calls typed HttpResponse<Object> leave data untyped, so the code and message are what a
     * caller can rely on.
     */
    @POST("logout") Observable<HttpResponse<Object>> logout(@Body Map params);
    /**
     * Both role lookups decode into the same BltUser type, while getUserAllInfo below uses a
     * separate BltUserAll type.
     */
    @POST("getDriverInfo") Observable<HttpResponse<BltUser>> getDriverInfo(@Body Map params);
    @POST("getShipperInfo") Observable<HttpResponse<BltUser>> getShipperInfo(@Body Map params);
    @POST("getUserAllInfo") Observable<HttpResponse<BltUserAll>> getUserAllInfo(@Body Map params);
    // auth
    @POST("isAuth") Observable<HttpResponse<Auth>> isAuth(@Body Map params);
    /**
     * The answer is a list, so an empty result is an empty list rather than a missing object.
     */
    @POST("getCarTypeByAuth") Observable<HttpResponse<List<VehicleType>>> getCarTypeByAuth(@Body Map params);
    /**
     * Every value travels inside the map, so whatever this call sends is also joined into the
     * signed string by HttpSignUtil.
     */
    @POST("uploadPic4OCR") Observable<HttpResponse<OcrResult>> uploadPic4OCR(@Body Map params);
    @POST("identityAuthByDriver") Observable<HttpResponse<Object>> identityAuthByDriver(@Body Map params);
    @POST("identityAuthByShipper") Observable<HttpResponse<Object>> identityAuthByShipper(@Body Map params);
    // orders as shipper
    @POST("getSelectionData") Observable<HttpResponse<Selection>> getSelectionData(@Body Map params);
    /**
     * createOrder and confirmFillCarByDriver both answer with the same OrderResp type.
     */
    @POST("createOrder") Observable<HttpResponse<OrderResp>> createOrder(@Body Map params);
    @POST("getShipperTemplateLineList") Observable<HttpResponse<List<ShipperTemplateLine>>> getShipperTemplateLineList(@Body Map params);
    @POST("getSourceListByShipper") Observable<HttpResponse<List<SourceShipper>>> getSourceListByShipper(@Body Map params);
    /**
     * History and often-used sources share the SourceOften item type.
     */
    @POST("getSourceHistoryListByShipper") Observable<HttpResponse<List<SourceOften>>> getSourceHistoryListByShipper(@Body Map params);
    @POST("getSourceOftenListByShipper") Observable<HttpResponse<List<SourceOften>>> getSourceOftenListByShipper(@Body Map params);
    @POST("deleteSourceOftenByShipper") Observable<HttpResponse<Object>> deleteSourceOftenByShipper(@Body Map params);
    /**
     * Source detail is typed by role: SourceShipper here and SourceDriver in
     * getSourceDetailByDriver.
     */
    @POST("getSourceDetailByShipper") Observable<HttpResponse<SourceShipper>> getSourceDetailByShipper(@Body Map params);
    @POST("cancelSource") Observable<HttpResponse<Object>> cancelSource(@Body Map params);
    @POST("change2PublicSource") Observable<HttpResponse<Object>> change2PublicSource(@Body Map params);
    @POST("downAndUpSource") Observable<HttpResponse<Object>> downAndUpSource(@Body Map params);
    /**
     * The order list and detail calls use OrderShipper for both roles, including the driver calls
     * getOrderListByDriver and getOrderDetailByDriver.
     */
    @POST("getOrderListByShipper") Observable<HttpResponse<List<OrderShipper>>> getOrderListByShipper(@Body Map params);
    @POST("getOrderDetailByShipper") Observable<HttpResponse<OrderShipper>> getOrderDetailByShipper(@Body Map params);
    @POST("confirmFillCarByShipper") Observable<HttpResponse<Object>> confirmFillCarByShipper(@Body Map params);
    @POST("cancelOrderByShipper") Observable<HttpResponse<Object>> cancelOrderByShipper(@Body Map params);
    @POST("talkByShipper") Observable<HttpResponse<Object>> talkByShipper(@Body Map params);
    @POST("getShipperReceiverList") Observable<HttpResponse<List<ShipperReceiver>>> getShipperReceiverList(@Body Map params);
    @POST("uploadReceiverInfo") Observable<HttpResponse<Object>> uploadReceiverInfo(@Body Map params);
    @POST("deleteReceiverInfo") Observable<HttpResponse<Object>> deleteReceiverInfo(@Body Map params);
    // orders as driver
    @POST("findOrderListByDriver") Observable<HttpResponse<List<FindOrder>>> findOrderListByDriver(@Body Map params);
    @POST("findNearbyOrderListByDriver") Observable<HttpResponse<List<FindOrder>>> findNearbyOrderListByDriver(@Body Map params);
    @POST("getSourceDetailByDriver") Observable<HttpResponse<SourceDriver>> getSourceDetailByDriver(@Body Map params);
    @POST("getRecommendedSource") Observable<HttpResponse<List<FindOrder>>> getRecommendedSource(@Body Map params);
    @POST("getOrderListByDriver") Observable<HttpResponse<List<OrderShipper>>> getOrderListByDriver(@Body Map params);
    @POST("getOrderDetailByDriver") Observable<HttpResponse<OrderShipper>> getOrderDetailByDriver(@Body Map params);
    @POST("cancelOrderByDriver") Observable<HttpResponse<Object>> cancelOrderByDriver(@Body Map params);
    @POST("confirmFillCarByDriver") Observable<HttpResponse<OrderResp>> confirmFillCarByDriver(@Body Map params);
    @POST("collectMoneyByDriver") Observable<HttpResponse<Object>> collectMoneyByDriver(@Body Map params);
    @POST("uploadReceipt") Observable<HttpResponse<Object>> uploadReceipt(@Body Map params);
    @POST("talkByDriver") Observable<HttpResponse<Object>> talkByDriver(@Body Map params);
    /**
     * The answer is a single TrackResp rather than a list.
     */
    @POST("getTrackId") Observable<HttpResponse<TrackResp>> getTrackId(@Body Map params);
    // payment
    @POST("createPayOrderByDriver") Observable<HttpResponse<PayInfo>> createPayOrderByDriver(@Body Map params);
    @POST("createPayOrderByShipper") Observable<HttpResponse<PayInfo>> createPayOrderByShipper(@Body Map params);
    @POST("cancelPayOrderByDriver") Observable<HttpResponse<Object>> cancelPayOrderByDriver(@Body Map params);
    @POST("queryWxPayTrade") Observable<HttpResponse<QueryResultWx>> queryWxPayTrade(@Body Map params);
    @POST("queryAliPayTrade") Observable<HttpResponse<QueryResultAli>> queryAliPayTrade(@Body Map params);
    @POST("orderMoneyDetailList") Observable<HttpResponse<List<PayDetail>>> orderMoneyDetailList(@Body Map params);
    /**
     * The answer is a list of Coupon.
     */
    @POST("getCouponList") Observable<HttpResponse<List<Coupon>>> getCouponList(@Body Map params);
    // balance / bank
    @POST("myBalance") Observable<HttpResponse<MyBalance>> myBalance(@Body Map params);
    @POST("getBalanceList") Observable<HttpResponse<List<Balance>>> getBalanceList(@Body Map params);
    /**
     * getBankInfo returns one BankCard, not a list, while getBalanceList returns a list of Balance
     * entries.
     */
    @POST("getBankInfo") Observable<HttpResponse<BankCard>> getBankInfo(@Body Map params);
    @POST("addBankInfo") Observable<HttpResponse<Object>> addBankInfo(@Body Map params);
    /**
     * withdraw answers with a typed WithDraw object, unlike the untyped addBankInfo.
     */
    @POST("withdraw") Observable<HttpResponse<WithDraw>> withdraw(@Body Map params);
    // often lines
    @POST("getOftenLineByDriver") Observable<HttpResponse<List<OftenLine>>> getOftenLineByDriver(@Body Map params);
    @POST("addOftenLineByDriver") Observable<HttpResponse<Object>> addOftenLineByDriver(@Body Map params);
    @POST("deleteOftenLineByDriver") Observable<HttpResponse<Object>> deleteOftenLineByDriver(@Body Map params);
    @POST("getOftenLineOrderByDriver") Observable<HttpResponse<List<FindOrder>>> getOftenLineOrderByDriver(@Body Map params);
    // special cars
    @POST("getSpecialCarList") Observable<HttpResponse<List<SpecialCar>>> getSpecialCarList(@Body Map params);
    /**
     * searchSpecialCar returns a single SpecialCar, while getSpecialCarList returns a list of the
     * same type.
     */
    @POST("searchSpecialCar") Observable<HttpResponse<SpecialCar>> searchSpecialCar(@Body Map params);
    @POST("addSpecialCar") Observable<HttpResponse<Object>> addSpecialCar(@Body Map params);
    @POST("inviteDriver") Observable<HttpResponse<Object>> inviteDriver(@Body Map params);
    @POST("seeSpecialCarDriverInfo") Observable<HttpResponse<SpecialCarDriverInfo>> seeSpecialCarDriverInfo(@Body Map params);
    @POST("deleteSpecialCar") Observable<HttpResponse<Object>> deleteSpecialCar(@Body Map params);
    @POST("getSpecialSource") Observable<HttpResponse<List<FindOrder>>> getSpecialSource(@Body Map params);
    // messages / notices / chat / help
    @POST("getNoticeList") Observable<HttpResponse<List<Notice>>> getNoticeList(@Body Map params);
    /**
     * The chat token comes back as a RongIMToken object.
     */
    @POST("getRongToken") Observable<HttpResponse<RongIMToken>> getRongToken(@Body Map params);
    @POST("getUserInfoByChat") Observable<HttpResponse<AppUser>> getUserInfoByChat(@Body Map params);
    @POST("getHelpList") Observable<HttpResponse<List<Help>>> getHelpList(@Body Map params);
    @POST("feedback") Observable<HttpResponse<Object>> feedback(@Body Map params);
    // misc
    @POST("get7788") Observable<HttpResponse<App7788>> get7788(@Body Map params);
    @POST("getCheckVersion") Observable<HttpResponse<AppUpdate>> getCheckVersion(@Body Map params);
    @POST("getInviteInfo") Observable<HttpResponse<ShareInfo>> getInviteInfo(@Body Map params);
    /**
     * This is the only call without a body, so no map and therefore no sign is sent.
     * MyOSSCredentialProvider waits on it with blockingFirst.
     */
    @POST("getOssToken") Observable<HttpResponse<OssToken>> getOssToken();
    @POST("getTalkDesPair") Observable<HttpResponse<List<TalkValue>>> getTalkDesPair(@Body Map params);
    /**
     * The answer is a single TalkMine object, while getTalkDesPair returns a list of TalkValue.
     */
    @POST("talkMine") Observable<HttpResponse<TalkMine>> talkMine(@Body Map params);
}
