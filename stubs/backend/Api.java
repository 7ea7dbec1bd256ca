// Stand-in for the freight app's server (which cannot be had): the 76 API methods of the app
// (http/ApiService, ApiServiceDifferent), each working on backend.Store. Registered by name; FreightBackend
// does the transport, token and sign checks and wraps the result in the {code,msg,data} envelope.
package backend;

import backend.Store.*;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

final class Api {
    interface H { Object run(Req r); }

    static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Req {
        final Map<String, String> p; User u; Session session;
        Req(Map<String, String> p) { this.p = p; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k) { String v = s(k); if (v.isEmpty()) throw new Err(1003, "缺少参数：" + k); return v; }
        int i(String k) { try { return Integer.parseInt(need(k)); } catch (NumberFormatException e) { throw new Err(1003, "参数错误：" + k); } }
        int i(String k, int def) { return s(k).isEmpty() ? def : i(k); }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        <T> List<T> page(List<T> all) {
            int page = Math.max(1, i("page", 1)), size = i("pageSize", 10);
            if (size < 1) size = 10;
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    final Map<String, H> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();   // methods that need no session
    private final Store st;
    private final FreightBackend fb;

    private void on(String name, H h) { routes.put(name, h); }
    private void free(String name, H h) { routes.put(name, h); open.add(name); }

    static Err fail(String msg) { return new Err(1, msg); }
    static List<Integer> ids(String joined) {
        List<Integer> l = new ArrayList<>();
        for (String x : joined.split("[;,]")) { try { if (!x.trim().isEmpty()) l.add(Integer.parseInt(x.trim())); } catch (NumberFormatException ignored) { } }
        return l;
    }
    static List<String> split(String joined) {
        List<String> l = new ArrayList<>();
        for (String x : joined.split(";")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }
    static boolean isPhone(String p) { return p.matches("1\\d{10}"); }
    static String stamp() { return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()); }

    Api(Store st, FreightBackend fb) {
        this.st = st;
        this.fb = fb;
        account();
        shipper();
        driver();
        money();
        misc();
    }

    // ---------------- account / auth ----------------
    private void account() {
        free("getCheckCodeByRegister", r -> {
            String phone = r.need("phone");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            Sms old = st.sms.get(phone);
            if (old != null && Store.now() - old.sentAt < 60_000) throw fail("验证码已发送，请60秒后再试");
            Sms s = new Sms();
            s.serviceCode = r.s("serviceCode"); s.sentAt = Store.now(); s.expires = s.sentAt + 5 * 60_000;
            s.code = String.format("%06d", st.rnd.nextInt(1_000_000));
            st.sms.put(phone, s);
            st.lastCode.put(phone, s.code);
            // The code is only printed to standard output here and no text message is sent,
            // whereas a real server delivers it to the phone by SMS; the 60-second resend limit
            // and five-minute expiry still apply.
            System.out.println("[sms] " + phone + " -> " + s.code);
            return null;
        });
        free("login", r -> {
            String phone = r.need("phone"), code = r.need("captcha");
            Sms s = st.sms.get(phone);
            if (s == null) throw fail("请先获取验证码");
            if (!s.code.equals(code)) throw fail("验证码错误");
            if (s.expires < Store.now()) throw fail("验证码已过期，请重新获取");
            st.sms.remove(phone);
            String service = (r.s("serviceCode").isEmpty() ? s.serviceCode : r.s("serviceCode")).toUpperCase(Locale.ROOT);
            boolean shipper = service.contains("SHIPPER") || service.contains("CONSIGN");
            User u = st.byPhone(phone);
            if (u == null) {
                u = new User();
                u.id = st.nextId(); u.phone = phone;
                st.users.put(u.id, u);
            }
            if (shipper) u.shipper = true; else u.driver = true;
            Session ses = new Session();
            ses.token = st.hex(16); ses.key = st.hex(8); ses.userId = u.id;
            st.sessions.put(ses.token, ses);
            return new Store.M().a("userId", String.valueOf(u.id)).a("token", ses.token).a("key", ses.key)
                    .a("ryToken", rong(u)).a("renzhenStatus", u.renzhen);
        });
        free("logout", r -> { if (r.session != null) st.sessions.remove(r.session.token); return null; });
        on("getDriverInfo", r -> {
            List<Object> ongoing = new ArrayList<>();
            int pay = 0, eval = 0;
            for (Branch b : newest(st.branches.values(), b -> b.driverId == r.u.id)) {
                if (b.status >= -1 && b.status <= 3) ongoing.add(ongoingRow(b));
                if (b.status == -1) pay++;
                if (b.status == 4 && b.driverEvaluate.isEmpty()) eval++;
            }
            return user(r.u).a("ongoingNum", ongoing.size() - pay).a("waitPayNum", pay).a("waitEvalNum", eval).a("ongoingOrders", ongoing);
        });
        on("getShipperInfo", r -> {
            List<Object> ongoing = new ArrayList<>();
            int eval = 0;
            for (Branch b : newest(st.branches.values(), b -> st.sources.get(b.sourceId).shipperId == r.u.id)) {
                if (b.status >= 0 && b.status <= 3) ongoing.add(ongoingRow(b));
                if (b.status == 4 && b.shipperEvaluate.isEmpty()) eval++;
            }
            return user(r.u).a("ongoingNum", ongoing.size()).a("waitPayNum", 0).a("waitEvalNum", eval).a("ongoingOrders", ongoing);
        });
        on("getUserAllInfo", r -> {
            Store.M m = new Store.M();
            // A picture the account never uploaded is left out (null), as the screens' image loaders expect.
            for (String k : ALL_INFO) if (!k.contains("Pic") || !r.u.p(k).isEmpty()) m.a(k, r.u.p(k));
            return m.a("userMob", r.u.phone).a("weight", r.u.p("weight").isEmpty() ? "0" : r.u.p("weight"));
        });
        on("isAuth", r -> new Store.M().a("renzhenStatus", r.u.renzhen).a("examine_fail", r.u.examineFail));
        on("getCarTypeByAuth", r -> dictRows(r.need("group")));
        on("uploadPic4OCR", r -> ocr(r.need("url"), r.need("card")));
        on("identityAuthByDriver", r -> {
            for (String k : new String[]{"realName", "plateNum", "vehicleType", "carLong", "weight"}) r.need(k);
            double tonnes = r.d("weight");
            if (tonnes <= 0 || tonnes > 100) throw new Err(1003, "载重有误");
            for (String k : DRIVER_AUTH) r.u.prof.put(k, picUrl(k, r.s(k)));
            r.u.prof.put("weight", String.valueOf(Math.round(tonnes * 1000)));
            r.u.driver = true;
            return submitted(r.u);
        });
        on("identityAuthByShipper", r -> {
            for (String k : new String[]{"realName", "idNumber", "companyName"}) r.need(k);
            for (String k : SHIPPER_AUTH) r.u.prof.put(k, picUrl(k, r.s(k)));
            r.u.shipper = true;
            return submitted(r.u);
        });
    }

    static final String[] ALL_INFO = {"endDate", "idNumber", "drivingLicPicBack", "plateNum", "carLong", "realName", "vehicleType",
            "userLogo", "numberPic", "companyName", "drivingLicPic", "carClass", "brandModel", "sex", "address", "firstIssueData",
            "validStartDate", "validEndDate", "startDate", "issueDate", "businessPic", "owner", "creditCode", "driverLicPic",
            "registDate", "numberPicBack", "legalPerson"};
    static final String[] DRIVER_AUTH = {"userLogo", "driverLicPic", "realName", "owner", "addr", "firstIssueData", "carClass",
            "idNumber", "sex", "validStartDate", "validEndDate", "drivingLicPic", "drivingLicPicBack", "plateNum", "brandModel",
            "brand", "registDate", "issueDate", "carLong", "vehicleType", "vehicleTypeId"};
    static final String[] SHIPPER_AUTH = {"userLogo", "numberPic", "realName", "sex", "addr", "idNumber", "numberPicBack",
            "authority", "startDate", "endDate", "businessPic", "companyName", "legalPerson", "address", "creditCode"};

    /** A photo is sent as its OSS object key and kept as the object's URL, which the screens load. */
    private String picUrl(String k, String v) {
        Obj o = k.equals("userLogo") || k.contains("Pic") ? fb.findObject(v) : null;
        return o == null ? v : fb.getBaseUrl() + o.bucket + "/" + o.key;
    }
    private Object submitted(User u) {
        u.renzhen = 2;
        u.examineFail = "";
        System.out.println("[review] user " + u.id + " submitted identity data, waiting for review");
        return null;
    }
    String rong(User u) {
        if (u.rongToken == null) u.rongToken = "rongtoken:" + u.id + ":" + st.hex(6);
        return u.rongToken;
    }
    private Store.M user(User u) {
        return new Store.M().a("userId", String.valueOf(u.id)).a("realName", st.name(u)).a("phone", u.phone).a("face", st.face(u))
                .a("plateNum", u.p("plateNum")).a("carLong", u.p("carLong")).a("vehicleType", u.p("vehicleType"))
                .a("companyName", u.p("companyName")).a("balance", Store.fen(u.balance)).a("couponNum", st.unusedCoupons(u.id))
                .a("integral", "0");
    }
    private Store.M ongoingRow(Branch b) {
        Source s = st.sources.get(b.sourceId);
        return new Store.M().a("orderId", b.id).a("status", b.status).a("packCityName", st.rname(s.packCity))
                .a("packCountyName", st.rname(s.packCounty)).a("receiveCityName", st.rname(s.receiveCity))
                .a("receiveCountyName", st.rname(s.receiveCounty));
    }
    private List<Object> dictRows(String group) {
        List<Object> l = new ArrayList<>();
        for (Dict d : st.group(group))
            l.add(new Store.M().a("id", d.id).a("value", d.value).a("name", d.name).a("des", d.des).a("group", d.group));
        return l;
    }

    // OCR: reads the text the stored picture carries (PNG text chunks, JPEG/GIF comments, else a QR code
    // printed on the card, which survives the camera's crop) as "field=value" entries. A picture that cannot be decoded or lacks the card's fields fails.
    static final Map<String, String[]> OCR_FIELDS = new HashMap<>();
    static {
        OCR_FIELDS.put("id-card-front", new String[]{"name", "sex", "address", "number"});
        OCR_FIELDS.put("id-card-back", new String[]{"authority", "startDate", "endDate"});
        OCR_FIELDS.put("business-license", new String[]{"companyName", "legalPerson", "address", "regNum"});
        OCR_FIELDS.put("driver-license-front", new String[]{"name", "address", "issueDate", "vehicleType", "number", "sex", "validStartDate", "validEndDate"});
        OCR_FIELDS.put("vehicle-license-front", new String[]{"plateNum", "model", "registerDate", "issueDate"});
        OCR_FIELDS.put("vehicle-license-back", new String[0]);
    }
    static final Set<String> OCR_EXTRA = new HashSet<>(Arrays.asList("type", "owner", "useCharacter", "approvedLoad", "grossMass",
            "unladenMass", "capital", "business", "establishDate", "companyType", "inspectionRecord"));

    private Object ocr(String url, String card) {
        String[] fields = OCR_FIELDS.get(card);
        if (fields == null) throw new Err(1003, "参数错误：card");
        Obj o = fb.findObject(url);
        if (o == null) throw fail("未找到上传的图片，请重新上传");
        Map<String, String> text = imageText(o.data);
        if (text == null) throw fail("图片无法识别，请重新拍摄");
        Store.M m = new Store.M();
        for (String f : fields) {
            String v = text.get(f);
            if (v == null || v.isEmpty()) throw fail("未能识别证件信息，请拍摄清晰完整的证件照片");
            m.a(f, v);
        }
        for (Map.Entry<String, String> e : text.entrySet()) if (OCR_EXTRA.contains(e.getKey())) m.a(e.getKey(), e.getValue());
        return m;
    }
    /** The text entries of a decodable image (empty map when it carries none), or null when it cannot be decoded. */
    static Map<String, String> imageText(byte[] data) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> it = ImageIO.getImageReaders(in);
            if (!it.hasNext()) return null;
            ImageReader reader = it.next();
            try {
                reader.setInput(in);
                java.awt.image.BufferedImage img = reader.read(0);
                if (img == null) return null;
                Map<String, String> out = new LinkedHashMap<>();
                IIOMetadata md = reader.getImageMetadata(0);
                if (md != null && md.isStandardMetadataFormatSupported()) collect(md.getAsTree("javax_imageio_1.0"), out);
                if (out.isEmpty()) printed(img, out);
                return out;
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            return null;
        }
    }
    private static void collect(Node n, Map<String, String> out) {
        if ("TextEntry".equals(n.getNodeName())) {
            NamedNodeMap a = n.getAttributes();
            Node k = a.getNamedItem("keyword"), v = a.getNamedItem("value");
            String value = v == null ? "" : utf8(v.getNodeValue());
            if (k != null && OCR_EXTRA.contains(k.getNodeValue()) || k != null && isOcrField(k.getNodeValue())) out.put(k.getNodeValue(), value.trim());
            pairs(value, out);
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) collect(c, out);
    }
    private static void pairs(String value, Map<String, String> out) {
        for (String part : value.split("[;\\n&]")) {
            int eq = part.indexOf('=');
            if (eq > 0) out.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
    }
    private static void printed(java.awt.image.BufferedImage img, Map<String, String> out) {
        int w = img.getWidth(), h = img.getHeight();
        try {
            pairs(new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w))))).getText(), out);
        } catch (Exception e) {
            // no code on the picture: nothing readable
        }
    }
    /** JPEG comments and PNG tEXt come back as ISO-8859-1; text written as UTF-8 bytes is decoded as such. */
    private static String utf8(String v) {
        byte[] raw = v.getBytes(StandardCharsets.ISO_8859_1);
        if (!new String(raw, StandardCharsets.ISO_8859_1).equals(v)) return v;
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw)).toString();
        } catch (CharacterCodingException e) {
            return v;
        }
    }
    private static boolean isOcrField(String k) {
        for (String[] f : OCR_FIELDS.values()) if (Arrays.asList(f).contains(k)) return true;
        return false;
    }

    // ---------------- shipper: sources, orders, receivers ----------------
    private Source ownSource(Req r, String key) {
        Source s = st.sources.get(r.i(key));
        if (s == null || s.shipperId != r.u.id) throw fail("货源不存在");
        return s;
    }
    private Branch shipperBranch(Req r, String key) {
        Branch b = st.branches.get(r.i(key));
        if (b == null || st.sources.get(b.sourceId).shipperId != r.u.id) throw fail("运单不存在");
        return b;
    }
    private List<Source> own(Collection<Source> from, Predicate<Source> keep) {
        List<Source> l = new ArrayList<>();
        for (Source s : from) if (keep.test(s)) l.add(s);
        l.sort((a, b) -> Integer.compare(b.id, a.id));
        return l;
    }
    static <T> List<T> newest(Collection<T> from, Predicate<T> keep) {
        List<T> l = new ArrayList<>();
        for (T t : from) if (keep.test(t)) l.add(0, t);
        return l;
    }

    private void shipper() {
        on("getSelectionData", r -> {
            List<String> types = new ArrayList<>(), longs = new ArrayList<>(), weights = new ArrayList<>();
            List<Object> goods = new ArrayList<>();
            for (Dict d : st.group("vehicle_type")) types.add(d.value);
            for (Dict d : st.group("vehicle_long")) longs.add(d.value);
            for (Dict d : st.group("weight_range")) weights.add(d.value);
            for (Dict d : st.group("goods_type")) goods.add(new Store.M().a("goodsTypeId", d.id).a("goodsTypeName", d.name));
            return new Store.M().a("vehicleType", types).a("vehicleLong", longs).a("goodsType", goods).a("weightRange", weights);
        });
        on("createOrder", r -> {
            if (r.u.renzhen != 0) throw fail("请先完成身份认证后再发布货源");
            Source s = new Source();
            s.shipperId = r.u.id;
            s.packCity = r.i("packCity"); s.receiveCity = r.i("receiveCity");
            s.packProvince = r.i("packProvince", st.parentOf(s.packCity));
            s.receiveProvince = r.i("receiveProvince", st.parentOf(s.receiveCity));
            s.packCounty = r.i("packCounty", 0); s.receiveCounty = r.i("receiveCounty", 0);
            s.packAddress = r.s("packAddress"); s.receiveAddress = r.s("receiveAddress");
            s.packLat = r.d("packLat"); s.packLon = r.d("packLon"); s.receiveLat = r.d("receiveLat"); s.receiveLon = r.d("receiveLon");
            s.distance = r.d("distance");
            s.receiveName = r.s("receiveName"); s.receiveMob = r.s("receiveMob");
            s.goodsTypes = ids(r.need("goodsType"));
            s.goodsRemark = r.s("goodsRemark"); s.goodsImg = r.s("goodsImg");
            s.perTonFee = r.s("perTonFee"); s.freightFee = r.s("freightFee");
            if (s.perTonFee.isEmpty() == s.freightFee.isEmpty()) throw new Err(1003, "请填写运价（按吨或按车其一）");
            String fee = s.perTonFee.isEmpty() ? s.freightFee : s.perTonFee;
            if (!fee.matches("\\d+") || Long.parseLong(fee) <= 0) throw new Err(1003, "运价有误");
            s.carNum = r.i("carNum");
            if (s.carNum < 1) throw new Err(1003, "车辆数有误");
            s.singleWeight = (int) Math.round(r.d("singleWeight"));
            if (s.singleWeight <= 0) throw new Err(1003, "参数错误：singleWeight");
            s.carLength = split(r.s("carLength")); s.carType = split(r.s("carType"));
            s.orderType = "1".equals(r.s("orderType")) ? 1 : 0;
            if (s.orderType == 1) {
                s.special = ids(r.need("specialCar"));
                for (int d : s.special) if (!st.users.containsKey(d)) throw fail("专车司机不存在");
            }
            s.creTime = Store.now();
            s.id = st.nextId();
            st.sources.put(s.id, s);
            if ("1".equals(r.s("isSave"))) { Source c = s.copy(st.nextId()); st.oftens.put(c.id, c); }
            System.out.println("[push] new source " + s.id + (s.orderType == 1 ? " for special cars " + s.special : " in the hall"));
            return new Store.M().a("orderId", s.id).a("status", 0);
        });
        on("getShipperTemplateLineList", r -> {
            List<Object> l = new ArrayList<>();
            for (Source t : own(st.templates.values(), t -> t.shipperId == r.u.id)) {
                Store.M m = st.often(t);
                l.add(m.a("goodstypeName", m.get("goodsTypeName")).a("priceUnit", t.perTonFee.isEmpty() ? 1 : 0));
            }
            return r.page(l);
        });
        on("getSourceListByShipper", r -> views(r.page(own(st.sources.values(), s -> s.shipperId == r.u.id && !s.cancelled)), st::sourceShipper));
        on("getSourceHistoryListByShipper", r -> {
            long since = Store.now() - 30L * 24 * 3600_000;
            return views(r.page(own(st.sources.values(), s -> s.shipperId == r.u.id && s.creTime >= since)), st::often);
        });
        on("getSourceOftenListByShipper", r -> views(r.page(own(st.oftens.values(), s -> s.shipperId == r.u.id)), st::often));
        on("deleteSourceOftenByShipper", r -> {
            Source s = st.oftens.get(r.i("id"));
            if (s == null || s.shipperId != r.u.id) throw fail("常发货源不存在");
            st.oftens.remove(s.id);
            return null;
        });
        on("getSourceDetailByShipper", r -> st.sourceShipper(ownSource(r, "orderId")));
        on("cancelSource", r -> {
            Source s = ownSource(r, "orderId");
            for (Branch b : st.branches.values())
                if (b.sourceId == s.id && b.status >= -1 && b.status <= 3) throw fail("该货源还有进行中的运单，不能删除");
            s.cancelled = true;
            return null;
        });
        on("change2PublicSource", r -> { ownSource(r, "sourceId").orderType = 0; return null; });
        on("downAndUpSource", r -> {
            Source s = ownSource(r, "sourceId");
            if (s.cancelled) throw fail("该货源已删除");
            s.isSuspend = "1".equals(r.need("isSuspend")) ? 1 : 0;
            return null;
        });
        on("getOrderListByShipper", r -> views(r.page(newest(st.branches.values(),
                b -> b.status != -1 && st.sources.get(b.sourceId).shipperId == r.u.id && tab(r.s("status"), b, false))), st::order));
        on("getOrderDetailByShipper", r -> st.order(shipperBranch(r, "orderBranchId")));
        on("confirmFillCarByShipper", r -> {
            Branch b = shipperBranch(r, "orderId");
            if (b.status != 0 && b.status != 1) throw fail("当前运单状态不能确认装货");
            Source s = st.sources.get(b.sourceId);
            String kg = r.s("realSingleweight");
            if (!kg.isEmpty()) {
                double w = r.d("realSingleweight");
                if (w <= 0) throw new Err(1003, "实际载重有误");
                b.realSingleWeight = String.valueOf(Math.round(w));
            } else if (b.realSingleWeight.isEmpty()) b.realSingleWeight = String.valueOf(s.singleWeight);
            if (!r.s("receiveName").isEmpty()) b.receiveName = r.s("receiveName");
            if (!r.s("receiveMob").isEmpty()) b.receiveMob = r.s("receiveMob");
            if (b.realPackTime == 0) b.realPackTime = Store.now();
            b.confirmWeightTime = Store.now();
            b.totalFee = !s.freightFee.isEmpty() ? Long.parseLong(s.freightFee)
                    : Math.round(Long.parseLong(s.perTonFee) * Double.parseDouble(b.realSingleWeight) / 1000);
            b.status = 1;
            return null;
        });
        on("cancelOrderByShipper", r -> {
            Branch b = shipperBranch(r, "orderId");
            if (b.status != 0) throw fail("司机已装货，不能取消运单");
            b.status = 10; b.cancelTime = Store.now();
            System.out.println("[push] branch " + b.id + " cancelled by the shipper");
            return null;
        });
        on("talkByShipper", r -> {
            Branch b = shipperBranch(r, "orderBranchId");
            if (b.status != 4 && b.status != 5 || !b.shipperEvaluate.isEmpty()) throw fail("当前运单不能评价");
            b.shipperEvaluate = rate(r, b, b.driverId, "score", "content", "contentId");
            if (!b.driverEvaluate.isEmpty()) b.status = 5;
            return null;
        });
        on("getShipperReceiverList", r -> {
            List<Object> l = new ArrayList<>();
            for (Receiver x : newest(st.receivers.values(), x -> x.shipperId == r.u.id))
                l.add(new Store.M().a("id", String.valueOf(x.id)).a("receiver", x.receiver).a("phone", x.phone).a("merchant", x.merchant));
            return r.page(l);
        });
        on("uploadReceiverInfo", r -> {
            Receiver x;
            if (r.s("id").isEmpty()) {
                x = new Receiver(); x.id = st.nextId(); x.shipperId = r.u.id;
            } else {
                x = st.receivers.get(r.i("id"));
                if (x == null || x.shipperId != r.u.id) throw fail("收货人不存在");
            }
            x.receiver = r.need("receiver"); x.phone = r.need("phone"); x.merchant = r.s("merchant");
            st.receivers.put(x.id, x);
            return null;
        });
        on("deleteReceiverInfo", r -> {
            Receiver x = st.receivers.get(r.i("id"));
            if (x == null || x.shipperId != r.u.id) throw fail("收货人不存在");
            st.receivers.remove(x.id);
            return null;
        });
    }

    private String rate(Req r, Branch b, int target, String scoreKey, String contentKey, String idKey) {
        Eval e = new Eval();
        e.branchId = b.id; e.from = r.u.id; e.to = target;
        e.score = Math.max(0, Math.min(10, r.d(scoreKey)));
        e.values = split(r.s(contentKey)); e.ids = ids(r.s(idKey));
        st.evals.add(e);
        return e.values.isEmpty() ? "评分" + e.score : String.join(";", e.values);
    }
    static boolean tab(String tab, Branch b, boolean driver) {
        switch (tab) {
            case "": return true;
            case "0": return b.status >= 0 && b.status <= 3;
            case "3": return b.status == 4 || b.status == 5;
            case "4": return b.status == 4 && (driver ? b.driverEvaluate : b.shipperEvaluate).isEmpty();
            default: return tab.equals(String.valueOf(b.status));
        }
    }
    static <T> List<Object> views(List<T> rows, java.util.function.Function<T, Object> view) {
        List<Object> l = new ArrayList<>();
        for (T t : rows) l.add(view.apply(t));
        return l;
    }

    // ---------------- driver: finding and running orders ----------------
    private Branch driverBranch(Req r, String key) {
        Branch b = st.branches.get(r.i(key));
        if (b == null || b.driverId != r.u.id) throw fail("运单不存在");
        return b;
    }
    private boolean filters(Source s, Req r) {
        double t = s.singleWeight / 1000.0;
        if (!r.s("minWeight").isEmpty() && t < r.d("minWeight")) return false;
        if (!r.s("maxWeight").isEmpty() && t > r.d("maxWeight")) return false;
        String len = r.s("carLengths"), type = r.s("carTypes");
        if (!len.isEmpty() && !"不限".equals(len) && !s.carLength.contains(len)) return false;
        if (!type.isEmpty() && !"不限".equals(type) && !s.carType.contains(type)) return false;
        List<Integer> goods = ids(r.s("goodsTypes"));
        goods.remove(Integer.valueOf(0));
        if (goods.isEmpty()) return true;
        for (int g : goods) if (s.goodsTypes.contains(g)) return true;
        return false;
    }
    /** Origin/destination filter: a city id, else a province id, else a city name; nothing = everywhere. */
    private boolean place(Source s, Req r, String side) {
        boolean pack = side.equals("pack");
        int city = pack ? s.packCity : s.receiveCity, prov = pack ? s.packProvince : s.receiveProvince;
        if (!r.s(side + "City").isEmpty()) return r.i(side + "City") == city;
        if (!r.s(side + "Province").isEmpty()) return r.i(side + "Province") == prov;
        String name = Store.bare(r.s(side + "CityName"));
        return name.isEmpty() || name.equals(Store.bare(st.rname(city))) || name.equals(Store.bare(st.rname(prov)));
    }
    private List<Object> finds(List<Source> l, Req r, boolean byGap) {
        double lat = r.d("lat"), lon = r.d("lon");
        if (byGap) l.sort(Comparator.comparingDouble(s -> Store.gap(lat, lon, s.packLat, s.packLon)));
        else l.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Object> out = new ArrayList<>();
        for (Source s : r.page(l)) out.add(st.find(s, lat, lon));
        return out;
    }
    private List<Source> hall(Req r, Predicate<Source> keep) {
        List<Source> l = new ArrayList<>();
        for (Source s : st.sources.values()) if (s.orderType == 0 && st.open(s, r.u.id) && keep.test(s)) l.add(s);
        return l;
    }
    private boolean onLine(Source s, String packIds, int packFlag, String receiveIds, int receiveFlag) {
        return ids(packIds).contains(packFlag == 0 ? s.packProvince : s.packCity)
                && ids(receiveIds).contains(receiveFlag == 0 ? s.receiveProvince : s.receiveCity);
    }
    static final double NEARBY_KM = 200;

    private void driver() {
        on("findOrderListByDriver", r -> finds(hall(r, s -> place(s, r, "pack") && place(s, r, "receive") && filters(s, r)), r, "1".equals(r.s("orderby"))));
        on("findNearbyOrderListByDriver", r -> {
            double lat = r.d("lat"), lon = r.d("lon");
            boolean located = lat != 0 || lon != 0;
            int city = r.i("packCity", 0);
            return finds(hall(r, s -> !place(s, r, "pack") && place(s, r, "receive") && filters(s, r)
                    && (located ? Store.gap(lat, lon, s.packLat, s.packLon) <= NEARBY_KM : city != 0 && s.packProvince == st.parentOf(city))), r, true);
        });
        on("getSourceDetailByDriver", r -> {
            Source s = st.sources.get(r.i("id"));
            if (s == null) throw fail("货源不存在");
            return st.sourceDriver(s, r.u);
        });
        on("getRecommendedSource", r -> {
            Source from = st.sources.get(r.i("sourceId"));
            if (from == null) throw fail("货源不存在");
            return finds(hall(r, s -> s.id != from.id && s.packCity == from.receiveCity && filters(s, r)), r, false);
        });
        on("getOrderListByDriver", r -> views(r.page(newest(st.branches.values(), b -> b.driverId == r.u.id && tab(r.s("status"), b, true))), st::order));
        on("getOrderDetailByDriver", r -> st.order(driverBranch(r, "orderBranchId")));
        on("cancelOrderByDriver", r -> {
            Branch b = driverBranch(r, "orderBranchId");
            if (b.status != 0) throw fail("已装货的运单不能取消");
            b.status = 10; b.cancelTime = Store.now();
            System.out.println("[push] branch " + b.id + " cancelled by the driver");
            return null;
        });
        on("confirmFillCarByDriver", r -> {
            Branch b = driverBranch(r, "orderId");
            if (b.status != 1) throw fail("货主尚未确认装货信息");
            b.status = 2;
            return new Store.M().a("status", b.status).a("orderId", b.id);
        });
        on("collectMoneyByDriver", r -> {
            Branch b = driverBranch(r, "orderId");
            if (b.status != 2 && b.status != 3) throw fail("当前运单状态不能确认收款");
            b.status = 4; b.endTime = Store.now();
            return null;
        });
        on("uploadReceipt", r -> {
            Branch b = driverBranch(r, "orderId");
            if (b.status != 2 && b.status != 4 && b.status != 5) throw fail("当前运单状态不能上传回单");
            b.waybillPhoto = r.need("photo");
            return null;
        });
        on("talkByDriver", r -> {
            Branch b = driverBranch(r, "orderBranchId");
            if (b.status != 4 && b.status != 5 || !b.driverEvaluate.isEmpty()) throw fail("当前运单不能评价");
            b.driverEvaluate = rate(r, b, st.sources.get(b.sourceId).shipperId, "shipperScore", "shipperContent", "shipperContentId");
            if (!b.shipperEvaluate.isEmpty()) b.status = 5;
            return null;
        });
        on("getTrackId", r -> {
            r.need("plateName");   // the track terminal is the driver's car, named by its plate
            return new Store.M().a("tid", (long) r.u.id).a("sid", Store.TRACK_SID);
        });
        // often lines
        on("getOftenLineByDriver", r -> {
            List<Object> l = new ArrayList<>();
            for (OftenLine o : r.page(newest(st.lines.values(), o -> o.driverId == r.u.id)))
                l.add(new Store.M().a("id", o.id).a("driverId", o.driverId)
                        .a("sourceNum", hall(r, s -> onLine(s, o.packCitys, o.packFlag, o.receiveCitys, o.receiveFlag)).size())
                        .a("packProvince", 0).a("packProvinceName", "").a("packCitys", o.packCitys).a("packCityNames", o.packCityNames)
                        .a("packCounty", "").a("packCountyName", "").a("receiveProvince", 0).a("receiveProvinceName", "")
                        .a("receiveCitys", o.receiveCitys).a("receiveCityNames", o.receiveCityNames).a("receiveCounty", "")
                        .a("receiveCountyName", "").a("addtime", Store.time(o.addtime)).a("packFlag", o.packFlag).a("receiveFlag", o.receiveFlag));
            return l;
        });
        on("addOftenLineByDriver", r -> {
            OftenLine o = new OftenLine();
            o.packCitys = r.need("packCitys"); o.receiveCitys = r.need("receiveCitys");
            if (ids(o.packCitys).isEmpty() || ids(o.receiveCitys).isEmpty()) throw new Err(1003, "线路城市有误");
            o.packCityNames = r.s("packCityNames"); o.receiveCityNames = r.s("receiveCityNames");
            o.packFlag = r.i("packFlag", 1); o.receiveFlag = r.i("receiveFlag", 1);
            o.id = st.nextId(); o.driverId = r.u.id; o.addtime = Store.now();
            st.lines.put(o.id, o);
            return null;
        });
        on("deleteOftenLineByDriver", r -> {
            for (int id : ids(r.need("ids"))) { OftenLine o = st.lines.get(id); if (o != null && o.driverId == r.u.id) st.lines.remove(id); }
            return null;
        });
        on("getOftenLineOrderByDriver", r -> finds(hall(r, s -> onLine(s, r.need("packCitys"), r.i("packFlag", 1), r.need("receiveCitys"), r.i("receiveFlag", 1))),
                r, "1".equals(r.s("orderby"))));
        // special cars
        on("getSpecialCarList", r -> {
            List<Object> l = new ArrayList<>();
            for (String link : st.specialLinks) {
                String[] p = link.split(":");
                if (Integer.parseInt(p[0]) == r.u.id) l.add(st.specialCar(st.users.get(Integer.parseInt(p[1])), r.u.id));
            }
            Collections.reverse(l);
            return r.page(l);
        });
        on("searchSpecialCar", r -> {
            User d = st.byPhone(r.need("phone"));
            if (d == null) throw new Err(10000, "该手机号尚未注册，可邀请司机加入");
            if (d.id == r.u.id) throw fail("不能添加自己为专车");
            if (!d.driver) throw fail("该用户不是司机");
            return st.specialCar(d, r.u.id);
        });
        on("addSpecialCar", r -> {
            User d = st.users.get(r.i("driverId"));
            if (d == null || !d.driver || d.id == r.u.id) throw fail("司机不存在");
            st.specialLinks.add(r.u.id + ":" + d.id);
            return null;
        });
        on("inviteDriver", r -> {
            String phone = r.need("phone");
            if (!isPhone(phone)) throw fail("请输入正确的手机号");
            st.invitations.add(new String[]{String.valueOf(r.u.id), phone, Store.time(Store.now())});
            System.out.println("[sms] " + phone + " -> " + st.name(r.u) + "邀请您成为专车司机");
            return null;
        });
        on("seeSpecialCarDriverInfo", r -> {
            User d = st.users.get(r.i("driverId"));
            if (d == null) throw fail("司机不存在");
            Store.M info = st.specialCar(d, r.u.id).a("isSpecialCar", st.specialLinks.contains(r.u.id + ":" + d.id) ? 1 : 0);
            List<Object> tags = new ArrayList<>(), lines = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> e : tagCounts(d.id).entrySet())
                tags.add(new Store.M().a("contentId", e.getKey()).a("value", e.getValue()[0]).a("evaluatecount", e.getValue()[1])
                        .a("name", e.getValue()[2]).a("score", st.score(d.id)));
            for (OftenLine o : newest(st.lines.values(), o -> o.driverId == d.id))
                lines.add(new Store.M().a("packCity", o.packCitys).a("packCityName", o.packCityNames).a("receiveCity", o.receiveCitys)
                        .a("receiveCityName", o.receiveCityNames).a("driverId", d.id));
            return new Store.M().a("driverInfo", info).a("evaluateInfo", tags).a("commonlyLine", lines);
        });
        on("deleteSpecialCar", r -> { st.specialLinks.remove(r.u.id + ":" + r.i("driverId")); return null; });
        on("getSpecialSource", r -> {
            List<Source> l = new ArrayList<>();
            for (Source s : st.sources.values()) if (s.orderType == 1 && s.special.contains(r.u.id) && st.open(s, r.u.id)) l.add(s);
            return finds(l, r, false);
        });
    }

    /** contentId -> {value, count, dict name} over the ratings a user received. */
    private Map<Integer, Object[]> tagCounts(int userId) {
        Map<Integer, Object[]> m = new LinkedHashMap<>();
        for (Eval e : st.evals) {
            if (e.to != userId) continue;
            for (int i = 0; i < e.ids.size(); i++) {
                int id = e.ids.get(i);
                Object[] row = m.get(id);
                if (row == null) {
                    String name = "";
                    for (Dict d : st.group("evaluate_type")) if (d.id == id) name = d.name;
                    m.put(id, row = new Object[]{i < e.values.size() ? e.values.get(i) : "", 0, name});
                }
                row[1] = (Integer) row[1] + 1;
            }
        }
        return m;
    }

    // ---------------- payment / balance ----------------
    private Coupon coupon(Req r) {
        if (r.s("couponId").isEmpty()) return null;
        Coupon c = st.coupons.get(r.i("couponId"));
        if (c == null || c.userId != r.u.id || Store.couponStatus(c) != 0) throw fail("优惠券不可用");
        return c;
    }
    private int platform(Req r) {
        int p = r.i("payPlatform");
        if (p != 0 && p != 1 && p != 3) throw new Err(1003, "参数错误：payPlatform");
        return p;
    }
    private PayOrder payOrder(Branch b, User payer, int amount, int gross, int platform, Coupon c, boolean freight) {
        for (PayOrder p : st.payOrders.values()) if (p.branchId == b.id && "NOTPAY".equals(p.state)) p.state = "CLOSED";
        PayOrder p = new PayOrder();
        p.no = "P" + stamp() + st.nextId(); p.branchId = b.id; p.payerId = payer.id; p.amount = amount; p.gross = gross;
        p.platform = platform; p.couponId = c == null ? 0 : c.id; p.freight = freight; p.time = Store.now();
        st.payOrders.put(p.no, p);
        if (platform == 3) paid(p);
        return p;
    }
    /** A trade that succeeded: balance trades at once; WeChat/Alipay trades never report success here. */
    private void paid(PayOrder p) {
        Branch b = st.branches.get(p.branchId);
        User payer = st.users.get(p.payerId);
        if (p.platform == 3) st.book(payer, p.amount, false, p.freight ? 3 : 1, p.freight ? "支付运费" : "支付服务费", p.no);
        if (p.couponId != 0) st.coupons.get(p.couponId).status = 1;
        p.state = "SUCCESS";
        if (!p.freight) {
            b.status = 0; b.acceptTime = Store.now();
            System.out.println("[push] branch " + b.id + " taken by driver " + b.driverId);
        } else {
            b.paymentFee += p.gross;
            st.book(st.users.get(b.driverId), p.gross, true, 2, "运单支付", p.no);
        }
    }
    private Store.M payInfo(PayOrder p) {
        Store.M m = new Store.M().a("orderId", String.valueOf(p.branchId)).a("amount", p.amount).a("payOrderNo", p.no)
                .a("subject", p.freight ? "运费" : "服务费").a("alipayRequestStr", "");
        // The sign here is random hex, while Alipay's app payment requires an RSA signature
        // computed over the request parameters, so the Alipay SDK on the phone would reject this
        // order string; amount is in fen and is rendered as yuan with two decimals, e.g. 1500
        // becomes 15.00.
        if (p.platform == 0)
            m.a("alipayRequestStr", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + p.no
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", p.amount / 100.0) + "&sign=" + st.hex(16));
        if (p.platform == 1) {
            String ts = String.valueOf(Store.now() / 1000), nonce = st.hex(8);
            // The prepay id is made from the local order number and the sign is random hex,
            // whereas WeChat Pay issues the prepay id itself and the app-side sign must be
            // computed over these fields with the merchant key, so the WeChat SDK would refuse to
            // open this payment.
            m.a("wxPayRequest", new Store.M().a("appid", Store.WX_APPID).a("partnerid", "1000000001").a("prepayid", "wx" + p.no)
                    .a("wxPackage", "Sign=WXPay").a("package", "Sign=WXPay").a("noncestr", nonce).a("timestamp", ts)
                    .a("sign", st.hex(16).toUpperCase(Locale.ROOT)));
        }
        return m;
    }
    private PayOrder trade(Req r) {
        PayOrder p = st.payOrders.get(r.need("payOrderNo"));
        if (p == null) throw fail("支付订单不存在");
        return p;
    }

    private void money() {
        on("createPayOrderByDriver", r -> {
            Branch b = null;
            Source s;
            if (r.s("sourceId").isEmpty()) {
                for (Branch x : newest(st.branches.values(), x -> x.driverId == r.u.id && x.status == -1)) { b = x; break; }
                if (b == null) throw new Err(1003, "缺少参数：sourceId");
                s = st.sources.get(b.sourceId);
            } else {
                s = st.sources.get(r.i("sourceId"));
                if (s == null) throw fail("货源不存在");
                b = st.branchOf(s.id, r.u.id, false);
                if (b != null && b.status != -1) throw fail("您已接过该货源，请在我的运单中查看");
            }
            if (r.u.renzhen != 0) throw fail("请先完成身份认证后再接单");
            if (b == null && !st.refusal(s, r.u.id).isEmpty()) throw fail(st.refusal(s, r.u.id));
            Coupon c = coupon(r);
            int platform = platform(r), amount = Math.max(0, Store.SERVICE_FEE - (c == null ? 0 : c.value * 100));
            if (platform == 3 && r.u.balance < amount) throw fail("余额不足，请选择其他支付方式");
            if (b == null) {
                b = new Branch();
                b.id = st.nextId(); b.orderNum = "YD" + stamp() + b.id; b.sourceId = s.id; b.driverId = r.u.id;
                b.receiveName = s.receiveName; b.receiveMob = s.receiveMob;
                st.branches.put(b.id, b);
            }
            b.status = -1; b.serviceFee = Store.SERVICE_FEE; b.payAmount = amount;
            b.acceptTime = Store.now(); b.deadline = b.acceptTime + Store.PAY_SECONDS * 1000L;
            return payInfo(payOrder(b, r.u, amount, amount, platform, c, false));
        });
        on("createPayOrderByShipper", r -> {
            Branch b = shipperBranch(r, "orderId");
            if (b.status != 2 && b.status != 3) throw fail("当前运单状态不能支付运费");
            int gross = r.i("amount");
            if (gross <= 0) throw new Err(1003, "支付金额有误");
            Coupon c = coupon(r);
            int platform = platform(r), amount = Math.max(0, gross - (c == null ? 0 : c.value * 100));
            if (platform == 3 && r.u.balance < amount) throw fail("余额不足，请选择其他支付方式");
            return payInfo(payOrder(b, r.u, amount, gross, platform, c, true));
        });
        on("cancelPayOrderByDriver", r -> {
            Branch b = driverBranch(r, "orderId");
            if (b.status != -1) throw fail("该运单不是待支付状态");
            st.closeUnpaid(b, Store.now());
            return null;
        });
        on("queryWxPayTrade", r -> {
            PayOrder p = trade(r);
            return new Store.M().a("orderId", String.valueOf(p.branchId)).a("payOrderNo", p.no).a("totalAmount", p.amount).a("tradeStatus", p.state);
        });
        on("queryAliPayTrade", r -> {
            PayOrder p = trade(r);
            String s = "SUCCESS".equals(p.state) ? "TRADE_SUCCESS" : "NOTPAY".equals(p.state) ? "WAIT_BUYER_PAY" : "TRADE_CLOSED";
            return new Store.M().a("orderId", String.valueOf(p.branchId)).a("payOrderNo", p.no).a("totalAmount", String.valueOf(p.amount)).a("tradeStatus", s);
        });
        on("orderMoneyDetailList", r -> {
            Branch b = st.branches.get(r.i("orderId"));
            if (b == null || b.driverId != r.u.id && st.sources.get(b.sourceId).shipperId != r.u.id) throw fail("运单不存在");
            List<Object> l = new ArrayList<>();
            for (PayOrder p : st.payOrders.values())
                if (p.branchId == b.id && p.freight && "SUCCESS".equals(p.state))
                    l.add(new Store.M().a("amount", String.valueOf(p.gross)).a("createTime", Store.time(p.time)));
            return l;
        });
        on("getCouponList", r -> {
            List<Object> l = new ArrayList<>();
            for (Coupon c : newest(st.coupons.values(), c -> c.userId == r.u.id && (r.s("status").isEmpty() || r.s("status").equals(String.valueOf(Store.couponStatus(c))))))
                l.add(new Store.M().a("couponId", c.id).a("couponValue", c.value).a("endTime", Store.time(c.endTime)).a("source", c.source)
                        .a("couponType", c.type).a("status", Store.couponStatus(c)));
            return r.page(l);
        });
        on("myBalance", r -> new Store.M().a("balance", Store.fen(r.u.balance)).a("freezeMoney", Store.fen(r.u.freeze)).a("totalCashOut", Store.fen(r.u.cashOut)));
        on("getBalanceList", r -> {
            List<Object> l = new ArrayList<>();
            for (Ledger x : newest(st.ledger, x -> x.userId == r.u.id))
                l.add(new Store.M().a("amount", x.amount).a("balance", Store.fen(x.balanceAfter)).a("createTime", Store.time(x.created))
                        .a("incomeExpend", x.incomeExpend).a("acctName", x.acctName).a("status", x.status).a("cardNo", x.cardNo)
                        .a("failInfo", x.failInfo).a("noOrder", x.noOrder).a("businessType", x.businessType)
                        .a("businessTypeText", x.text).a("applyTime", Store.time(x.applied)));
            return r.page(l);
        });
        on("getBankInfo", r -> r.u.bankCardNo == null ? null : new Store.M().a("bankName", r.u.bankName).a("bankCardNo", r.u.bankCardNo));
        on("addBankInfo", r -> {
            String name = r.need("bankName"), no = r.need("bankCardNo").replace(" ", "");
            if (!no.matches("\\d{12,19}")) throw fail("银行卡号有误");
            r.u.bankName = name; r.u.bankCardNo = no;
            return null;
        });
        on("withdraw", r -> {
            int amount = r.i("moneyOrder");
            if (amount <= 0) throw new Err(1003, "提现金额有误");
            if (r.u.bankCardNo == null) throw fail("请先绑定银行卡");
            if (!r.need("cardNo").replace(" ", "").equals(r.u.bankCardNo)) throw fail("银行卡与绑定的银行卡不一致");
            if (amount > r.u.balance) throw fail("提现金额不能大于可提现余额");
            Ledger l = st.book(r.u, amount, false, 4, "提现", "TX" + stamp() + st.nextId());
            l.status = "0"; l.cardNo = r.u.bankCardNo;
            r.u.freeze += amount;
            return new Store.M().a("noOrder", l.noOrder).a("result", "PROCESSING").a("fee", 0);
        });
    }

    // ---------------- messages / misc ----------------
    private void misc() {
        on("getNoticeList", r -> {
            List<Object> l = new ArrayList<>();
            for (Notice n : newest(st.notices, n -> true))
                l.add(new Store.M().a("pic", n.pic).a("title", n.title).a("subtitle", n.subtitle).a("url", n.url)
                        .a("createTime", Store.time(n.time)).a("client", n.client));
            return r.page(l);
        });
        on("getRongToken", r -> new Store.M().a("ryToken", rong(r.u)));
        on("getUserInfoByChat", r -> {
            User u = st.users.get(r.i("userId"));
            if (u == null) throw fail("用户不存在");
            return new Store.M().a("useId", String.valueOf(u.id)).a("nickname", st.name(u).isEmpty() ? u.phone : st.name(u)).a("face", st.face(u));
        });
        on("getHelpList", r -> st.help());
        on("feedback", r -> {
            if (r.s("opinion").isEmpty() && r.s("opinionPic").isEmpty()) throw new Err(1003, "请填写反馈内容");
            st.feedback.add(new String[]{String.valueOf(r.u.id), r.s("opinion"), r.s("opinionPic"), Store.time(Store.now())});
            System.out.println("[feedback] user " + r.u.id + ": " + r.s("opinion") + " " + r.s("opinionPic"));
            return null;
        });
        free("get7788", r -> new Store.M().a("servicePhone", Store.SERVICE_PHONE));
        free("getCheckVersion", r -> {
            Version v = st.versions.get(st.versions.size() - 1);
            return new Store.M().a("id", v.id).a("versionCode", v.versionCode).a("versionName", v.versionName)
                    .a("versionType", r.i("versionType", 1)).a("forceUpdate", v.forceUpdate)
                    .a("url", v.apk == null ? "" : fb.getBaseUrl() + "apk/" + v.apkName).a("description", v.description)
                    .a("createTime", Store.time(v.time));
        });
        on("getInviteInfo", r -> new Store.M().a("title", "邀请好友一起用货运").a("subtitle", "注册即可找货发货，邀请好友得优惠券")
                .a("thumb", st.webUrl + "/static/logo.png").a("url", st.webUrl + "/common/invited?phone=" + r.u.phone)
                .a("sharePic", "").a("type", 1));
        free("getOssToken", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The key id, secret and security token are random hex, not temporary credentials
            // issued by Alibaba Cloud STS; only the expiry, one hour ahead in UTC ISO-8601 form,
            // follows the shape of a real STS answer.
            return new Store.M().a("StatusCode", "200").a("AccessKeyId", "STS." + st.hex(8)).a("AccessKeySecret", st.hex(16))
                    .a("SecurityToken", st.hex(24)).a("Expiration", iso.format(new Date(Store.now() + 3600_000)));
        });
        on("getTalkDesPair", r -> dictRows(r.need("group")));
        on("talkMine", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> e : tagCounts(r.u.id).entrySet())
                l.add(new Store.M().a("contentId", e.getKey()).a("value", e.getValue()[0]).a("evaluatecount", e.getValue()[1]));
            return new Store.M().a("score", st.score(r.u.id)).a("evaluateList", l);
        });
    }
}
