package com.quatato.nyx.feature.base.api

import com.quatato.nyx.feature.base.model.NyxCustomer
import io.getpivot.api.ApiCallback
import java.util.concurrent.SynchronousQueue
import timber.log.Timber

/**
 * Hands the customer over in a list, as a SynchronousQueue does not accept null; the list is empty
 * when there is no customer.
 */
class LogoutCallback(private val responseQueue: SynchronousQueue<List<NyxCustomer>>, private val failureQueue: SynchronousQueue<List<NyxCustomer>>) : ApiCallback<NyxCustomer> {
    override fun onResponse(customer: NyxCustomer?) {
        responseQueue.put(listOfNotNull(customer))
    }

    override fun onFailure(throwable: Throwable) {
        Timber.e(throwable)
        // Putting an empty list still wakes the waiting thread, which then handles the failure as
        // if no customer came back.
        failureQueue.put(emptyList())
    }
}
