/*
 * Checks that GsonUtil.gson keeps number types when it parses a BaseResponse whose data is a
 * Map<String, Object>. A whole number such as an order number must stay whole, and a fraction must
 * stay a Double. With Gson's default handling, every number under Object becomes a Double, and
 * 20240301123 would print as 2.0240301123E10.
 */
package com.dorneza.app.net;

import static org.junit.Assert.assertEquals;

import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class MapTypeAdapterTest {

    @Test
    public void anOrderNumberInAMapAnswerStaysWholeAndFractionsStay() {
        BaseResponse<Map<String, Object>> response = GsonUtil.gson.fromJson(
                "{\"code\":1,\"data\":{\"order_sn\":20240301123,\"price\":99.5,\"items\":[{\"id\":7}]}}",
                new TypeToken<BaseResponse<Map<String, Object>>>() {
                }.getType());
        Map<String, Object> data = response.getData();
        assertEquals("20240301123", String.valueOf(data.get("order_sn")));
        assertEquals(99.5, (Double) data.get("price"), 0);
        // Numbers nested in a list of maps are checked too: id 7 must print as "7", not "7.0".
        assertEquals("7", String.valueOf(((Map<?, ?>) ((List<?>) data.get("items")).get(0)).get("id")));
    }
}
