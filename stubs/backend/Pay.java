/*
 * Stand-in (part of the backend stand-in, see BackendServer): billing and what hangs on it. An
 * order is created unpaid, priced from its product (a course, or a VIP plan for order type 14)
 * less the member's claimed coupon, with the payment its pay type asks for: an Alipay order
 * string (9, 10) or WeChat's prepay fields (3), for the Alipay stand-in and the WeChat app, which
 * answer unpaid. Balance payment (4) is refused, so the order stays unpaid, unless it has been
 * marked paid, which only tests do (Store.markPaid). Claimed coupons are kept; a paid VIP order
 * makes the member VIP; a paid order's teacher shows their WeChat QR code, a PNG the server makes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.UUID;

import javax.imageio.ImageIO;

class Pay {
    private static Store store() {
        return BackendServer.store();
    }

    /**
     * Creates the member's order from the request (its id becomes product_id) and answers it
     * unpaid, with its number (order_sn), amount and payment.
     */
    static BackendServer.Op order() {
        return call -> {
            if (call.member == null) {
                return BackendServer.error("请先登录");
            }
            JsonObject order = call.params.deepCopy();
            if (order.has("id")) {
                order.add("product_id", order.remove("id"));
            }
            long id = store().nextId();
            String sn = "SN" + id;
            order.addProperty("id", id);
            order.addProperty("order_id", id);
            order.addProperty("order_sn", sn);
            order.add("member_id", call.member.get("member_id"));
            order.addProperty("paid", false);
            order.addProperty("status", "unpaid");
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            String amount = amount(call);
            if (amount != null) {
                order.addProperty("amount", amount);
            }
            String payType = call.text("pay_type");
            if ("9".equals(payType) || "10".equals(payType)) {
                order.addProperty("payment", "out_trade_no=" + sn + "&total_amount=" + amount + "&product_code=QUICK_MSECURITY_PAY");
            } else if ("3".equals(payType)) {
                JsonObject payment = new JsonObject();
                payment.addProperty("partnerid", "1900000001");
                payment.addProperty("prepayid", "wx" + sn);
                payment.addProperty("package", "Sign=WXPay");
                payment.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                payment.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                payment.addProperty("sign", md5(payment.toString()));
                order.add("payment", payment);
            }
            return BackendServer.ok(store().add(Store.ORDERS, order));
        };
    }

    /**
     * Pays the order trade_no from the balance: refused, unless a test marked the order paid.
     */
    static BackendServer.Op balance() {
        return call -> {
            JsonObject order = store().find(Store.ORDERS, "order_sn", call.text("trade_no"));
            if (order == null || call.member == null || !Store.text(order, "member_id").equals(Store.text(call.member, "member_id"))) {
                return BackendServer.error("订单不存在");
            }
            return order.get("paid").getAsBoolean() ? BackendServer.ok(order) : BackendServer.error("余额支付未开通，订单未支付");
        };
    }

    /**
     * The member (VIP once a VIP plan's order is paid) and the VIP plans.
     */
    static BackendServer.Op vipList() {
        return call -> {
            if (call.member == null) {
                return BackendServer.error("请先登录");
            }
            JsonObject member = call.member.deepCopy();
            member.remove("token");
            for (JsonObject order : paidOrders(call.member)) {
                if ("14".equals(Store.text(order, "order_type")) && plan(Store.text(order, "product_id")) != null) {
                    member.addProperty("is_vip", "1");
                }
            }
            JsonObject data = new JsonObject();
            data.add("member_info", member);
            JsonArray plans = new JsonArray();
            store().all("vip_list").forEach(plans::add);
            data.add("vip_list", plans);
            return BackendServer.ok(data);
        };
    }

    /**
     * Gives the member the coupon coupon_id once; it shows as the course's coupon record.
     */
    static BackendServer.Op claimCoupon() {
        return call -> {
            JsonObject coupon = store().find("coupons", "coupon_id", call.text("coupon_id"));
            if (call.member == null || coupon == null || claimed(Store.text(coupon, "course_id"), call.member) != null) {
                return BackendServer.error("领取失败");
            }
            JsonObject mine = coupon.deepCopy();
            mine.add("member_id", call.member.get("member_id"));
            return BackendServer.ok(store().add("my_coupons", mine));
        };
    }

    /**
     * The coupon the member claimed for the course, or null.
     */
    static JsonObject claimed(String courseId, JsonObject member) {
        for (JsonObject coupon : store().all("my_coupons")) {
            if (member != null && courseId.equals(Store.text(coupon, "course_id"))
                    && Store.text(coupon, "member_id").equals(Store.text(member, "member_id"))) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * The QR code of the WeChat of the teacher of the member's paid order order_id (its number).
     */
    static BackendServer.Op teacherCode() {
        return call -> {
            JsonObject order = null;
            for (JsonObject paid : paidOrders(call.member)) {
                if (call.text("order_id").equals(Store.text(paid, "order_sn"))) {
                    order = paid;
                }
            }
            JsonObject course = order == null ? null : store().find("courses", "id", Store.text(order, "product_id"));
            if (course == null) {
                return BackendServer.error("订单不存在");
            }
            JsonObject teacher = store().find("teachers", "teacher_id", Store.text(course, "teacher_id"));
            String name = "wx-" + Store.text(teacher, "teacher_id") + ".png";
            if (store().file(name) == null) {
                store().putFile(name, qr(Store.text(teacher, "wechat")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("teacherwx_code", BackendServer.start() + "files/" + name);
            return BackendServer.ok(data);
        };
    }

    private static Iterable<JsonObject> paidOrders(JsonObject member) {
        return store().all(Store.ORDERS).stream().filter(order -> member != null && order.get("paid").getAsBoolean()
                && Store.text(order, "member_id").equals(Store.text(member, "member_id")))::iterator;
    }

    /**
     * The price of the order's product: a VIP plan's (order type 14) or a course's, less the
     * member's coupon when the request names it; null when there is no such product.
     */
    private static String amount(BackendServer.Call call) {
        String id = call.text("id");
        if ("14".equals(call.text("order_type"))) {
            JsonObject plan = plan(id);
            return plan == null ? null : Store.text(plan, "price");
        }
        JsonObject course = store().find("courses", "id", id);
        if (course == null) {
            return null;
        }
        BigDecimal price = new BigDecimal(Store.text(course.getAsJsonObject("pay_info"), "price"));
        JsonObject coupon = claimed(id, call.member);
        if (coupon != null && Store.text(coupon, "coupon_id").equals(call.text("coupon_id"))) {
            price = price.subtract(new BigDecimal(Store.text(coupon, "coupon_value"))).max(BigDecimal.ZERO);
        }
        return price.toString();
    }

    private static JsonObject plan(String id) {
        for (JsonObject vip : store().all("vip_list")) {
            for (JsonElement plan : vip.getAsJsonArray("child_vip_list")) {
                if (id.equals(Store.text(plan.getAsJsonObject(), "id"))) {
                    return plan.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A PNG of the QR code of text, 4 pixels a module.
     */
    private static byte[] qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            BufferedImage image = new BufferedImage(matrix.getWidth() * 4, matrix.getHeight() * 4, BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x / 4, y / 4) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
