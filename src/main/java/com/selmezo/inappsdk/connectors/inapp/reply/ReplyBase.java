/*
 * Empty base class that CybersourceReply extends; it declares no members.
 */
package com.selmezo.inappsdk.connectors.inapp.reply;

public class ReplyBase {

}
