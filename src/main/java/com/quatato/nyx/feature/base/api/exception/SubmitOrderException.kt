/*
 * Exception that carries an order-submission error code and message.
 */
package com.quatato.nyx.feature.base.api.exception

class SubmitOrderException(val errorCode: String, override val message: String) : Exception()
