/*
 * Empty abstract base shared by request service elements such as EncryptPaymentService.
 */
package com.selmezo.inappsdk.connectors.inapp.service;

public abstract class ServiceBase {
}
