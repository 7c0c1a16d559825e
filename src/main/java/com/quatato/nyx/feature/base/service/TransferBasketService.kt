package com.quatato.nyx.feature.base.service

import android.content.Context
import android.content.Intent
import android.support.v4.app.JobIntentService
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.event.TransferBasketEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.StorableBasket
import io.getpivot.api.HttpClientConfig
import io.getpivot.demandware.api.DemandwareApi
import io.getpivot.demandware.exception.DemandwareException
import io.getpivot.demandware.model.CouponItem
import io.getpivot.demandware.model.Customer
import io.getpivot.demandware.model.ProductItem
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Service to associate a basket with the customer
 */
class TransferBasketService : JobIntentService()
{

    override fun onHandleWork(intent: Intent)
    {
        // The event is posted even when errors is empty, so listeners always learn that the
        // transfer finished.
        val errors = handleTransfer(intent)
        EventBus.getDefault().post(TransferBasketEvent(errors))
    }

    /**
     * Order: delete the old customer's baskets, make a fresh basket, then copy items and coupons
     * into it. Basket deletion failures are only logged and never reach the returned list.
     */
    private fun handleTransfer(intent: Intent): ArrayList<Exception>
    {
        Timber.d("transferBasket")

        // Null when transferBasket was given no old customer; the deletion step is then skipped.
        val customer = intent.getParcelableExtra<Customer>(customerExtraKey)
        val result = intent.getParcelableExtra<StorableBasket.Result>(resultExtraKey)

        val errors = ArrayList<Exception>()

        if (customer != null)
        {
            deleteCustomerBaskets(customer)
        }

        // The new customer's existing baskets are deleted only when there are items to move, but a
        // basket is created either way.
        val basket = replaceBasket(errors, result, intent.getParcelableExtra(newCustomerExtraKey))

        if (basket != null)
        {
            // With no basket, items and coupons are not added; the creation error is already in
            // errors.
            addItemsAndCoupons(errors, basket.basketId, basket.eTag, result)
        }

        App.basketManager?.basket

        return errors
    }

    /**
     * Returns null only when basket creation fails, and records that error in errors.
     */
    private fun replaceBasket(errors: ArrayList<Exception>, result: StorableBasket.Result, customer: Customer?): NyxBasket?
    {
        if (customer != null && result.items?.isNotEmpty() == true)
        {
            try
            {
                val basketsResponse = NyxDemandware.api.demandware.getCustomerBaskets(customer.customerId).execute()

                if (basketsResponse.isSuccessful)
                {
                    if (basketsResponse.body()!!.baskets != null)
                    {
                        if (!basketsResponse.body()!!.baskets.isEmpty())
                        {
                            //Delete all previous baskets for this customer
                            for (basket in basketsResponse.body()!!.baskets)
                            {
                                // Each basket is fetched first to get its current ETag, which
                                // deleteBasket is given.
                                val customerBasketResponse = NyxDemandware.api.demandware.getBasket(basket.basketId).execute()

                                if (!customerBasketResponse.isSuccessful)
                                {
                                    DemandwareException.create(customerBasketResponse)?.let { throw it }
                                    throw DemandwareException(null)
                                }

                                customerBasketResponse.headers().get("ETag").let { eTag ->
                                    NyxDemandware.api.demandware.deleteBasket(basket.basketId, eTag).execute()
                                }
                            }
                        }
                    }
                }
            }
            catch (exception: Exception)
            {
                // Any failure stops deleting the remaining baskets but still lets a new basket be
                // created.
                Timber.e(exception, "Exception when deleting all baskets")
            }

        }

        return try
        {
            createBasket()
        }
        catch (exception: Exception)
        {
            errors.add(exception)
            null
        }

    }

    @Throws(Exception::class)
    private fun createBasket(): NyxBasket
    {
        val basketResponse = NyxDemandware.api.demandware.createBasket().execute()

        if (!basketResponse.isSuccessful)
        {
            DemandwareException.create(basketResponse)?.let { throw it }
            throw DemandwareException(null)
        }

        // The ETag header is copied onto the body so the first item addition can send it.
        basketResponse.headers().get("ETag").let { eTag ->
            basketResponse.body()!!.eTag = eTag
        }

        return basketResponse.body() as NyxBasket
    }

    /**
     * Deletes every basket of the given customer, one at a time, each with its fetched ETag.
     */
    private fun deleteCustomerBaskets(customer: Customer)
    {
        val okHttpClient = OkHttpClient.Builder()
        HttpClientConfig.configure(okHttpClient)

        // A separate DemandwareApi on a new OkHttpClient, so these calls do not use the shared
        // NyxDemandware.api instance.
        val nyxDemandwareTransfer = DemandwareApi(
            NyxDemandware.api.baseUrl,
            NyxDemandware.api.clientId,
            NyxDemandware.api.storefront,
            NyxDemandware.api.version,
            okHttpClient,
            null,
            null)

        try
        {
            val basketsResponse = nyxDemandwareTransfer.getDemandware().getCustomerBaskets(customer.getCustomerId()).execute()

            if (basketsResponse.isSuccessful)
            {
                if (basketsResponse.body()!!.baskets != null)
                {
                    if (!basketsResponse.body()!!.baskets.isEmpty())
                    {
                        //Delete all previous baskets for this customer
                        for (basket in basketsResponse.body()!!.baskets)
                        {
                            val customerBasketResponse = nyxDemandwareTransfer
                            .getDemandware()
                            .getBasket(basket.basketId)
                            .execute()

                            // A basket whose fetch fails is skipped and the loop goes on to the
                            // next.
                            if (customerBasketResponse.isSuccessful)
                            {
                                val basketETag = customerBasketResponse.headers().get("ETag")
                                nyxDemandwareTransfer.demandware.deleteBasket(basket.basketId, basketETag).execute()
                            }
                        }
                    }
                }
            }
        }
        catch (exception: Exception)
        {
            // Any exception ends the deletion loop and is only logged.
            Timber.e(exception, null)
        }

    }

    private fun addItemsAndCoupons(errors: ArrayList<Exception>, basketId: String, eTag: String?, result: StorableBasket.Result?)
    {
        // Holds the latest ETag. Each successful add returns a new one that the next request must
        // carry; after a failed add the previous one is reused.
        var endTag = eTag

        // A null result adds nothing.
        result?.let { result ->
            if (!result.items.isEmpty())
            {

                for (item in result.items)
                {
                    val (productId, quantity) = item
                    // A failed item is recorded and the loop goes on with the remaining items.
                    try
                    {
                        val productItems = arrayListOf(ProductItem.createProductItemForBasket(productId, quantity))
                        val basketResponse = NyxDemandware.api.demandware.addItemToBasket(basketId, productItems, endTag).execute()

                        if (!basketResponse.isSuccessful)
                        {
                            DemandwareException.create(basketResponse)?.let { throw it }
                            throw DemandwareException(null)
                        }

                        endTag = basketResponse.headers().get("ETag")
                    }
                    catch (exception: Exception)
                    {
                        errors.add(exception)
                    }

                }
            }

            // Coupons are added after all items, continuing the same ETag chain.
            if (!result.couponCodes.isEmpty())
            {
                for (couponCode in result.couponCodes)
                {
                    try
                    {
                        val basketResponse = NyxDemandware.api.demandware.addCouponToBasket(basketId, CouponItem.create(couponCode), endTag).execute()

                        if (!basketResponse.isSuccessful)
                        {
                            DemandwareException.create(basketResponse)?.let { throw it }
                            throw DemandwareException(null)
                        }

                        endTag = basketResponse.headers().get("ETag")
                    }
                    catch (exception: Exception)
                    {
                        errors.add(exception)
                    }
                }
            }
        }
    }

    companion object
    {
        // enqueueWork must get the same job ID every time for this service.
        private var jobId = 42

        // Holds the old customer, whose baskets are deleted.
        private var customerExtraKey = "guest"
        private var newCustomerExtraKey = "new_customer"
        private var resultExtraKey = "result"

        // Queues the transfer; its outcome arrives later as a TransferBasketEvent.
        fun transferBasket(context: Context, result: StorableBasket.Result, oldCustomer: Customer?, newCustomer: Customer?)
        {
            val intent = Intent(context, TransferBasketService::class.java)
            intent.putExtra(customerExtraKey, oldCustomer)
            intent.putExtra(newCustomerExtraKey, newCustomer)
            intent.putExtra(resultExtraKey, result)
            enqueueWork(context, TransferBasketService::class.java, jobId, intent)
        }
    }
}
