// Stand-in for the freight app's server (which cannot be had): the in-memory state of the backend
// replacement (users, sessions, sources, branch orders, money, dictionaries, regions) and the JSON
// views the app's beans read. Used only by backend.FreightBackend and backend.Api.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Keeps the whole backend state in memory as maps and lists of small entity classes, with ids
 * drawn from one counter starting above 1000, and renders it as ordered M maps whose keys are the
 * app's bean field names and whose null values become "". The constructor reads a region tree from
 * the JSON file named by the freight.regions property, or a default asset path, and skips it
 * silently when the file is absent; it then seeds the dictionaries, one version and the default
 * portrait. A branch with status -1 awaits its service fee until its deadline, and sweep turns
 * expired ones into status 10 and closes their NOTPAY pay orders. Statuses 0 to 5 count as live.
 * refusal counts unpaid branches as well as live ones against a source's carNum, so a source can
 * show no free cars while a payment is still pending. book moves a user's balance in fen and
 * appends a ledger row holding the balance that results.
 */
final class Store {
    static final int SERVICE_FEE = 2000;          // fen per taken source
    static final int PAY_SECONDS = 15 * 60;       // time to pay the service fee
    static final String SERVICE_PHONE = "400-000-7788";
    static final String WX_APPID = "YOUR_WEIXIN_APP_ID";
    static final long TRACK_SID = 100001L;

    /** The web pages' host, read anew on each request (FreightBackend.dispatch). */
    String webUrl = System.getProperty("freight.web.url", "http://portal.example");
    final Random rnd = new Random();
    private int seq = 1000;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<Integer, Source> sources = new LinkedHashMap<>();
    final Map<Integer, Source> oftens = new LinkedHashMap<>();
    final Map<Integer, Source> templates = new LinkedHashMap<>();
    final Map<Integer, Branch> branches = new LinkedHashMap<>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    final List<Ledger> ledger = new ArrayList<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Receiver> receivers = new LinkedHashMap<>();
    final Map<Integer, OftenLine> lines = new LinkedHashMap<>();
    final Set<String> specialLinks = new LinkedHashSet<>();   // "shipperId:driverId"
    final List<String[]> invitations = new ArrayList<>();
    final List<Eval> evals = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Version> versions = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, Obj> objects = new LinkedHashMap<>();   // "bucket/key"
    final Map<Integer, String> regionName = new HashMap<>();
    final Map<Integer, Integer> regionParent = new HashMap<>();
    final List<Dict> dict = new ArrayList<>();

    // ---- entities ----
    static final class User {
        int id; String phone; boolean driver, shipper; int renzhen = 1; String examineFail = "";
        final Map<String, String> prof = new HashMap<>();
        long balance, freeze, cashOut; String bankName, bankCardNo, rongToken;
        String p(String k) { String v = prof.get(k); return v == null ? "" : v; }
    }
    static final class Session { String token, key; int userId; }
    static final class Sms { String code, serviceCode; long sentAt, expires; }
    static final class Source {
        int id, shipperId, packProvince, packCity, packCounty, receiveProvince, receiveCity, receiveCounty;
        int carNum, singleWeight, orderType, isSuspend; boolean cancelled; long creTime;
        double packLat, packLon, receiveLat, receiveLon, distance;
        String packAddress, receiveAddress, receiveName, receiveMob, goodsRemark, goodsImg, perTonFee, freightFee;
        List<Integer> goodsTypes = new ArrayList<>(), special = new ArrayList<>();
        List<String> carLength = new ArrayList<>(), carType = new ArrayList<>();
        Source copy(int newId) {
            Source c = new Source();
            c.id = newId; c.shipperId = shipperId; c.packProvince = packProvince; c.packCity = packCity;
            c.packCounty = packCounty; c.receiveProvince = receiveProvince; c.receiveCity = receiveCity;
            c.receiveCounty = receiveCounty; c.carNum = carNum; c.singleWeight = singleWeight; c.orderType = orderType;
            c.creTime = creTime; c.packLat = packLat; c.packLon = packLon; c.receiveLat = receiveLat;
            c.receiveLon = receiveLon; c.distance = distance; c.packAddress = packAddress;
            c.receiveAddress = receiveAddress; c.receiveName = receiveName; c.receiveMob = receiveMob;
            c.goodsRemark = goodsRemark; c.goodsImg = goodsImg; c.perTonFee = perTonFee; c.freightFee = freightFee;
            c.goodsTypes = new ArrayList<>(goodsTypes); c.special = new ArrayList<>(special);
            c.carLength = new ArrayList<>(carLength); c.carType = new ArrayList<>(carType);
            return c;
        }
    }
    static final class Branch {
        int id, sourceId, driverId, status, serviceFee, payAmount; long deadline;
        long acceptTime, realPackTime, confirmWeightTime, endTime, cancelTime, totalFee = -1, paymentFee;
        String orderNum, receiveName, receiveMob, realSingleWeight = "", waybillPhoto = "";
        String driverEvaluate = "", shipperEvaluate = "";
    }
    static final class PayOrder {
        String no, state = "NOTPAY"; boolean freight; int branchId, payerId, amount, gross, platform, couponId; long time;
    }
    static final class Ledger {
        int userId, businessType, incomeExpend; long amount, balanceAfter, created, applied;
        String text, status = "1", noOrder = "", failInfo = "", cardNo = "", acctName = "";
    }
    static final class Coupon { int id, userId, value, type, source, status; long endTime; }
    static final class Receiver { int id, shipperId; String receiver, phone, merchant; }
    static final class OftenLine {
        int id, driverId, packFlag, receiveFlag; long addtime;
        String packCitys, packCityNames, receiveCitys, receiveCityNames;
    }
    static final class Eval { int branchId, from, to; double score; List<Integer> ids = new ArrayList<>(); List<String> values = new ArrayList<>(); }
    static final class Notice { String title, subtitle, url, pic = ""; long time; int client; }
    static final class Version { int id, versionCode, forceUpdate; String versionName, description, apkName = ""; byte[] apk; long time; }
    static final class Obj { String bucket, key, contentType, etag; byte[] data; }
    static final class Dict { int id; String group, name, value, des; Dict(int id, String g, String n, String v, String d) { this.id = id; group = g; name = n; value = v; des = d; } }
    static final class Region { int id; String name; List<Region> children; }

    Store() {
        loadRegions();
        String[] vt = {"平板", "高栏", "厢式", "冷藏", "自卸", "集装箱", "危险品", "高低板"};
        for (int i = 0; i < vt.length; i++) dict.add(new Dict(101 + i, "vehicle_type", vt[i], vt[i], "车型"));
        String[] vl = {"4.2", "5.2", "6.8", "7.6", "9.6", "13", "17.5"};
        for (int i = 0; i < vl.length; i++) dict.add(new Dict(201 + i, "vehicle_long", vl[i], vl[i], "车长(米)"));
        String[] gt = {"煤炭", "钢材", "建材", "粮食", "化工", "日用品", "机械设备", "其他"};
        for (int i = 0; i < gt.length; i++) dict.add(new Dict(1 + i, "goods_type", gt[i], String.valueOf(1 + i), "货物类型"));
        String[] wr = {"0-10", "10-20", "20-30", "30以上"};
        for (int i = 0; i < wr.length; i++) dict.add(new Dict(301 + i, "weight_range", wr[i], wr[i], "吨"));
        String[] bad = {"态度较差", "不守时", "货物描述不符", "付款拖延"};
        for (int i = 0; i < bad.length; i++) dict.add(new Dict(401 + i, "evaluate_type", "driver_pj1-4", bad[i], "一到四星"));
        String[] good = {"态度很好", "准时守约", "装卸迅速", "付款及时"};
        for (int i = 0; i < good.length; i++) dict.add(new Dict(411 + i, "evaluate_type", "driver_pj5", good[i], "五星"));
        Version v = new Version();
        v.id = nextId(); v.versionCode = 29; v.versionName = "1.0.01115"; v.description = "当前版本"; v.time = now();
        versions.add(v);
        Obj face = new Obj();   // the portrait of every account that has uploaded none: a grey square
        face.bucket = "static"; face.key = "face.png"; face.contentType = "image/png"; face.etag = "\"FACE\"";
        face.data = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAO0lEQVR42u3OMQ0AAAgDsPlXgwI+fOGCcDSpgKZ6XomQkJCQkJCQkJCQkJCQkJCQkJCQkJCQkJCQ0J0FqvLMHp/3Y7cAAAAASUVORK5CYII=");
        objects.put("static/face.png", face);
    }

    /** The help questions, their pages on the current web host. */
    List<Object> help() {
        List<Object> help = new ArrayList<>();
        String[][] h = {{"账号与登录", "如何登录", "收不到验证码怎么办"}, {"找货与接单", "如何接单", "服务费怎么收取"},
                {"钱包与提现", "如何提现", "提现多久到账"}};
        for (int i = 0; i < h.length; i++) {
            int pid = 500 + i * 10; List<Object> sons = new ArrayList<>();
            for (int j = 1; j < h[i].length; j++)
                sons.add(new M().a("id", pid + j).a("ask", h[i][j]).a("url", webUrl + "/help/" + (pid + j) + ".html")
                        .a("pid", pid).a("sort", String.valueOf(j)).a("createTime", "2020-01-01 00:00:00"));
            help.add(new M().a("id", pid).a("ask", h[i][0]).a("url", webUrl + "/help/" + pid + ".html").a("pid", "0")
                    .a("sort", String.valueOf(i + 1)).a("createTime", "2020-01-01 00:00:00").a("sonHelp", sons));
        }
        return help;
    }

    int nextId() { return ++seq; }
    static long now() { return System.currentTimeMillis(); }
    static String time(long t) { return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t)); }
    /** Money in fen as the app reads it: "0", or at least three digits. */
    static String fen(long v) { return v == 0 ? "0" : String.format(Locale.ROOT, "%03d", v); }
    String hex(int bytes) { StringBuilder b = new StringBuilder(); for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256))); return b.toString(); }

    // ---- regions ----
    private void loadRegions() {
        String path = System.getProperty("freight.regions");
        File f = new File(path != null ? path : "src/main/assets/regin_directory.json");
        if (!f.isFile()) return;
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            List<Region> top = new Gson().fromJson(r, new TypeToken<List<Region>>() {}.getType());
            addRegions(top, 0);
        } catch (Exception e) {
            System.out.println("[backend] cannot read regions " + f + ": " + e);
        }
    }
    private void addRegions(List<Region> list, int parent) {
        if (list == null) return;
        for (Region r : list) {
            regionName.put(r.id, r.name);
            if (parent != 0) regionParent.put(r.id, parent);
            addRegions(r.children, r.id);
        }
    }
    String rname(int id) { String n = regionName.get(id); return n != null ? n : id == 0 ? "" : String.valueOf(id); }
    int parentOf(int id) { Integer p = regionParent.get(id); return p == null ? 0 : p; }
    static String bare(String name) { return name == null ? "" : name.trim().replaceAll("市$", ""); }

    // ---- dictionaries ----
    List<Dict> group(String g) { List<Dict> l = new ArrayList<>(); for (Dict d : dict) if (d.group.equals(g)) l.add(d); return l; }
    String goodsName(int id) { for (Dict d : group("goods_type")) if (d.id == id) return d.name; return ""; }
    String goodsNames(Source s) {
        StringBuilder b = new StringBuilder();
        for (int id : s.goodsTypes) { if (b.length() > 0) b.append(';'); b.append(goodsName(id)); }
        return b.toString();
    }

    // ---- users ----
    User byPhone(String phone) { for (User u : users.values()) if (u.phone.equals(phone)) return u; return null; }
    String name(User u) { return u == null ? "" : u.p("realName"); }
    String face(User u) { return u == null ? "" : u.p("userLogo").isEmpty() ? webUrl + "/static/face.png" : u.p("userLogo"); }
    double score(int userId) {
        double sum = 0; int n = 0;
        for (Eval e : evals) if (e.to == userId) { sum += e.score; n++; }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }
    String scoreText(int userId) { return String.valueOf(score(userId)); }
    int unusedCoupons(int userId) { int n = 0; for (Coupon c : coupons.values()) if (c.userId == userId && couponStatus(c) == 0) n++; return n; }
    static int couponStatus(Coupon c) { return c.status == 0 && c.endTime < now() ? 2 : c.status; }

    Ledger book(User u, long amount, boolean income, int type, String text, String noOrder) {
        u.balance += income ? amount : -amount;
        Ledger l = new Ledger();
        l.userId = u.id; l.amount = amount; l.incomeExpend = income ? 0 : 1; l.businessType = type;
        l.text = text; l.noOrder = noOrder; l.balanceAfter = u.balance; l.created = l.applied = now();
        l.acctName = name(u);
        ledger.add(l);
        return l;
    }

    // ---- sources and branches ----
    static boolean live(Branch b) { return b.status >= 0 && b.status <= 5; }
    int taken(Source s, int exceptDriver) {
        int n = 0;
        for (Branch b : branches.values())
            if (b.sourceId == s.id && b.driverId != exceptDriver && (live(b) || b.status == -1)) n++;
        return n;
    }
    int received(Source s) { int n = 0; for (Branch b : branches.values()) if (b.sourceId == s.id && live(b)) n++; return n; }
    /** Why driver d cannot take s (not counting a branch of his own), or "" when he can. */
    String refusal(Source s, int d) {
        if (s.cancelled) return "该货源已取消";
        if (s.isSuspend != 0) return "该货源已下架";
        if (s.orderType == 1 && !s.special.contains(d)) return "该货源为专车货源，仅指定司机可接";
        if (s.carNum - taken(s, d) <= 0) return "该货源已被抢光";
        return "";
    }
    boolean open(Source s, int d) { return refusal(s, d).isEmpty(); }
    Branch branchOf(int sourceId, int driverId, boolean liveOnly) {
        for (Branch b : branches.values())
            if (b.sourceId == sourceId && b.driverId == driverId && (live(b) || !liveOnly && b.status == -1)) return b;
        return null;
    }
    /** Closes unpaid branches whose time ran out. */
    void sweep() {
        long t = now();
        for (Branch b : branches.values()) if (b.status == -1 && b.deadline < t) closeUnpaid(b, b.deadline);
    }
    void closeUnpaid(Branch b, long at) {
        b.status = 10; b.cancelTime = at;
        for (PayOrder p : payOrders.values()) if (p.branchId == b.id && "NOTPAY".equals(p.state)) p.state = "CLOSED";
    }
    static double gap(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- views (field names of the app's beans) ----
    /** Fields every source-shaped bean shares. */
    /** ';'-joined OSS keys of bucket alrorel-order as the URLs the app loads and passes on; URLs stay. */
    static String images(String keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys.split(";"))
            if (!k.isEmpty()) b.append(b.length() > 0 ? ";" : "").append(k.contains("://") ? k
                    : System.getProperty("freight.oss.endpoint", "https://oss-cn-huhehaote.aliyuncs.com") + "/alrorel-order/" + k);
        return b.toString();
    }
    M source(Source s) {
        User sh = users.get(s.shipperId);
        int goods = s.goodsTypes.isEmpty() ? 0 : s.goodsTypes.get(0);
        String goodsName = goodsNames(s);
        return new M().a("id", s.id).a("packId", s.shipperId).a("packName", name(sh)).a("packMob", sh == null ? "" : sh.phone)
                .a("packTime", time(s.creTime)).a("packTimeSlot", "")
                .a("packProvince", s.packProvince).a("packProvinceName", rname(s.packProvince))
                .a("packCity", s.packCity).a("packCityName", rname(s.packCity))
                .a("packCounty", s.packCounty).a("packCountyName", rname(s.packCounty))
                .a("packAddress", s.packAddress).a("packLat", s.packLat).a("packLon", s.packLon)
                .a("receiveId", "").a("receiveName", s.receiveName).a("receiveMob", s.receiveMob)
                .a("receiveProvince", s.receiveProvince).a("receiveProvinceName", rname(s.receiveProvince))
                .a("receiveCity", s.receiveCity).a("receiveCityName", rname(s.receiveCity))
                .a("receiveCounty", s.receiveCounty).a("receiveCountyName", rname(s.receiveCounty))
                .a("receiveAddress", s.receiveAddress).a("receiveLat", s.receiveLat).a("receiveLon", s.receiveLon)
                .a("goodsType", goods).a("goodsTypeName", goodsName).a("goodstypename", goodsName).a("typename", goodsName)
                .a("goodsRemark", s.goodsRemark).a("goodsImg", images(s.goodsImg)).a("perTonFee", s.perTonFee).a("freightFee", s.freightFee)
                .a("carNum", s.carNum).a("singleWeight", s.singleWeight).a("totalWeight", String.valueOf((long) s.singleWeight * s.carNum))
                .a("distance", s.distance).a("handlingType", "").a("orderType", s.orderType).a("isSuspend", s.isSuspend)
                .a("status", s.cancelled ? 2 : s.isSuspend).a("creTime", time(s.creTime))
                .a("carType", s.carType).a("carLength", s.carLength);
    }
    /** SourceOften / history row: ids and lists as Strings. */
    M often(Source s) {
        M m = source(s);
        for (String k : new String[]{"packProvince", "packCity", "packCounty", "receiveProvince", "receiveCity", "receiveCounty", "goodsType"})
            m.put(k, String.valueOf(m.get(k)));
        return m.a("carType", String.join(";", s.carType)).a("carLength", String.join(";", s.carLength));
    }
    M find(Source s, double lat, double lon) {
        User sh = users.get(s.shipperId);
        int times = 0; for (Source o : sources.values()) if (o.shipperId == s.shipperId) times++;
        return source(s).a("orderId", s.id).a("userLogo", face(sh)).a("realName", name(sh))
                .a("companyName", sh == null ? "" : sh.p("companyName")).a("score", score(s.shipperId)).a("shiperTimes", times)
                .a("packCityId", s.packCity).a("gap", String.format(Locale.ROOT, "%.1f", gap(lat, lon, s.packLat, s.packLon)))
                .a("contacts", new ArrayList<>()).a("isThird", 0);
    }
    M driverInfo(User d, Branch b) {
        return new M().a("realName", name(d)).a("userLogo", face(d)).a("userMob", d.phone).a("transportStatus", b == null ? 0 : b.status)
                .a("carLong", num(d.p("carLong"))).a("vehicleType", d.p("vehicleType")).a("orderBranchId", b == null ? 0 : b.id)
                .a("tbUserId", d.id).a("driverId", d.id).a("plateNum", d.p("plateNum")).a("status", b == null ? 0 : b.status)
                .a("parentOrderId", b == null ? 0 : b.sourceId).a("brandModel", d.p("brandModel"));
    }
    M sourceShipper(Source s) {
        List<Object> drivers = new ArrayList<>(), special = new ArrayList<>();
        for (Branch b : branches.values()) if (b.sourceId == s.id) drivers.add(driverInfo(users.get(b.driverId), b));
        for (int id : s.special) {
            User d = users.get(id); if (d == null) continue;
            special.add(new M().a("carLong", d.p("carLong")).a("vehicleType", d.p("vehicleType")).a("driverId", String.valueOf(id))
                    .a("realName", name(d)).a("plateNum", d.p("plateNum")).a("brandModel", d.p("brandModel")).a("userMob", d.phone)
                    .a("userLogo", face(d)).a("status", branchOf(s.id, id, true) == null ? 0 : 1));
        }
        int rec = received(s);
        return source(s).a("receivedNum", rec).a("surplusNum", Math.max(0, s.carNum - rec)).a("driverList", drivers).a("specialCars", special);
    }
    M sourceDriver(Source s, User me) {
        User sh = users.get(s.shipperId);
        Branch mine = branchOf(s.id, me.id, false);
        int rec = received(s);
        return source(s).a("isCanAccept", mine == null ? 0 : 1).a("cannotAcceptMsg", mine == null ? refusal(s, me.id) : "")
                .a("serviceFee", SERVICE_FEE).a("servicePhone", SERVICE_PHONE).a("receivedNum", rec).a("surplusNum", Math.max(0, s.carNum - rec))
                .a("shipperFace", face(sh)).a("shipperName", name(sh)).a("shipperScore", scoreText(s.shipperId))
                .a("companyName", sh == null ? "" : sh.p("companyName")).a("shipperPhone", sh == null ? "" : sh.phone)
                .a("shipperId", String.valueOf(s.shipperId)).a("driverList", new ArrayList<>());
    }
    M order(Branch b) {
        Source s = sources.get(b.sourceId);
        User d = users.get(b.driverId), sh = users.get(s.shipperId);
        List<Double> lengths = new ArrayList<>();
        for (String l : s.carLength) { try { lengths.add(Double.parseDouble(l)); } catch (NumberFormatException ignored) { } }
        long countdown = b.status == -1 ? Math.max(0, (b.deadline - now()) / 1000) : 0;
        return source(s).a("id", s.id).a("sourceId", s.id).a("orderBranchId", b.id).a("status", b.status).a("orderNum", b.orderNum)
                .a("receiveName", b.receiveName).a("receiveMob", b.receiveMob).a("realSingleWeight", b.realSingleWeight)
                .a("acceptTime", time(b.acceptTime)).a("realPackTime", time(b.realPackTime)).a("confimWeightTime", time(b.confirmWeightTime))
                .a("endTime", time(b.endTime)).a("cancelTime", time(b.cancelTime))
                .a("packName", name(sh)).a("packMob", sh.phone).a("packPhone", sh.phone).a("packFace", face(sh))
                .a("packScore", scoreText(sh.id)).a("companyName", sh.p("companyName"))
                .a("driverId", String.valueOf(d.id)).a("driverName", name(d)).a("driverPhone", d.phone).a("driverMob", d.phone)
                .a("driverFace", face(d)).a("driverScore", scoreText(d.id)).a("score", scoreText(d.id))
                .a("plateNum", d.p("plateNum")).a("carLong", d.p("carLong")).a("vehicleType", d.p("vehicleType"))
                .a("serviceFee", String.valueOf(b.serviceFee)).a("payOrderAmount", String.valueOf(b.payAmount))
                .a("totalFee", b.totalFee < 0 ? "" : String.valueOf(b.totalFee)).a("paymentFee", fen(b.paymentFee))
                .a("countdown", b.status == -1 ? String.valueOf(countdown) : "").a("waybillPhoto", b.waybillPhoto)
                .a("driverEvaluate", b.driverEvaluate).a("shipperEvaluate", b.shipperEvaluate).a("driverToReceiver", "")
                .a("trafficXy", webUrl + "/agreement/transport?orderBranchId=" + b.id).a("insuranceUrl", b.status >= 2 && b.status <= 5 ? webUrl + "/insurance/policy?orderBranchId=" + b.id : "").a("insurancePic", "")
                .a("carLength", lengths);
    }
    M specialCar(User d, int shipperId) {
        return new M().a("driverId", d.id).a("driverName", name(d)).a("driverPhone", d.phone).a("driverPic", face(d))
                .a("driverScore", scoreText(d.id)).a("renzhenStatus", d.renzhen).a("vehicleType", d.p("vehicleType"))
                .a("carLong", d.p("carLong")).a("plateNum", d.p("plateNum")).a("shipperId", shipperId);
    }
    static double num(String s) { try { return Double.parseDouble(s); } catch (Exception e) { return 0; } }

    /** Ordered map whose null values become "" (the app dereferences every String). */
    static final class M extends LinkedHashMap<String, Object> {
        M a(String k, Object v) { put(k, v == null ? "" : v); return this; }
    }
}
