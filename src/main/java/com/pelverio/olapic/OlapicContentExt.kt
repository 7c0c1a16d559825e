/*
 * Turns plain value lists into a SearchRequest and sends it with the default page size of 20.
 */
package com.pelverio.olapic

import com.pelverio.olapic.request.Filter
import com.pelverio.olapic.request.SearchRequest
import com.pelverio.olapic.request.ValueCondition
import com.pelverio.olapic.response.SearchResponse

import retrofit2.Call

fun OlapicContent.search(values : List<String>? = null, extendedValues : List<String>? = null) : Call<SearchResponse> {
    // A null or empty list gives a null condition in the Filter; only a list with items is wrapped
    // in a ValueCondition.
    val valueCondition : ValueCondition? = if ((values ?: emptyList()).isEmpty()) null else ValueCondition(values!!)
    val extendedValueCondition : ValueCondition? = if ((extendedValues ?: emptyList()).isEmpty())
        null else
        ValueCondition(extendedValues!!)

    val filter : Filter = Filter(valueCondition, extendedValueCondition)
    val request : SearchRequest = SearchRequest(filter)

    return search(request)
}
