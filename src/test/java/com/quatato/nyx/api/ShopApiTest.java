/*
 * Checks the shop model mappers and the API client without the UI: LoganSquare round trips for a
 * basket and a product, a product fetch through NyxDemandware's api, and an error answer reaching
 * onFailure. The calls answer asynchronously. Each test therefore passes a callback that stores
 * the response or the throwable in one AtomicReference. The test then runs Start.settle and only
 * afterwards reads the reference.
 */
package com.quatato.nyx.api;

import com.bluelinelabs.logansquare.LoganSquare;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxBasket;
import com.quatato.nyx.feature.base.model.NyxProduct;
import io.getpivot.api.ApiCallback;
import io.getpivot.api.exception.HttpException;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ShopApiTest {

    @Test
    public void mappersParseAndWriteBackBasketAndProduct() throws Exception {
        NyxBasket basket = LoganSquare.parse("{\"basket_id\":\"b1\",\"currency\":\"USD\",\"product_total\":14.0,"
                + "\"product_items\":[{\"product_id\":\"123451000112\",\"quantity\":2.0}]}", NyxBasket.class);
        // Serializing and parsing again checks both directions, so a field dropped on write fails
        // here even when the first parse was right.
        NyxBasket again = LoganSquare.parse(LoganSquare.serialize(basket), NyxBasket.class);
        assertEquals("b1", again.getBasketId());
        // The delta is 0 because 14.0 and 2.0 are exact in binary and must survive the round trip
        // unchanged.
        assertEquals(14.0, again.getProductTotal(), 0);
        assertEquals("123451000112", again.getProductItems().get(0).getProductId());
        assertEquals(2.0, again.getProductItems().get(0).getQuantity(), 0);

        NyxProduct product = LoganSquare.parse("{\"id\":\"123451000112\",\"name\":\"Velvet Matte Lipstick\","
                + "\"upc\":\"123451000112\",\"price\":7.0,\"c_color\":\"Rosewood\"}", NyxProduct.class);
        NyxProduct back = LoganSquare.parse(LoganSquare.serialize(product), NyxProduct.class);
        assertEquals("Velvet Matte Lipstick", back.getName());
        assertEquals("123451000112", back.getUpc());
        assertEquals(7.0, back.getPrice(), 0);
    }

    @Test
    public void callThroughNyxDemandwareGetsTheParsedModelFromTheLocalServer() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // The callback stores the answer, so the product is read only after Start.settle has let
        // the call complete.
        NyxDemandware.INSTANCE.getApi().getProduct("123451000112", null, callback(got));
        Start.settle();
        NyxProduct product = (NyxProduct) got.get();
        assertEquals("123451000112", product.getId());
        assertEquals("Velvet Matte Lipstick", product.getName());
    }

    @Test
    public void httpErrorReachesOnFailureWithItsStatus() throws Exception {
        Start.launch(Start.intent(null, null));
        AtomicReference<Object> got = new AtomicReference<>();
        // This delete is expected to answer 404, which must arrive in onFailure as an
        // HttpException rather than as a response.
        NyxDemandware.INSTANCE.deleteScan(987654, callback(got));
        Start.settle();
        // The stored value is the assertion message, so a wrong type shows what actually arrived.
        assertTrue(String.valueOf(got.get()), got.get() instanceof HttpException);
        assertEquals(404, ((HttpException) got.get()).statusCode());
    }

    /**
     * Response and failure share one reference, so a test can only tell them apart by the stored
     * type, as the 404 test does with instanceof. T is inferred from each call site.
     */
    private static <T> ApiCallback<T> callback(AtomicReference<Object> got) {
        return new ApiCallback<T>() {
            @Override
            public void onResponse(T response) {
                got.set(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                got.set(throwable);
            }
        };
    }
}
