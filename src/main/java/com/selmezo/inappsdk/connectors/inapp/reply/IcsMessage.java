/*
 * Plain holder for the ics_message return code, message text and flag.
 */
package com.selmezo.inappsdk.connectors.inapp.reply;

public class IcsMessage {
	public String returnCode;
	public String message;
	public String flag;
}
