/*
 * Converts Customer objects to and from JSON for LoganSquare, streaming Jackson tokens by hand
 * instead of using reflection. parse checks that the input starts an object, then reads each key
 * and hands its value token to parseField, which matches the key and stores the value on the
 * Customer; keys it does not know are skipped. serialize writes the same keys back and leaves out
 * most null values. Address and payment instrument lists are delegated to their own LoganSquare
 * mappers, birthday uses its own converter, and every other date goes through a shared Date
 * converter that is looked up lazily.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.api.BirthdayDateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Customer$$JsonObjectMapper extends JsonMapper<Customer> {

	/**
	 * Used only for the birthday key; every other date field uses the general Date converter
	 * returned by getDateTypeConverter.
	 */
	protected static final BirthdayDateConverter BIRTHDAY_DATE_CONVERTER = new BirthdayDateConverter();
	/**
	 * Element mappers are fetched once at class load; the list loops call them with the parser
	 * already placed on each array element.
	 */
	private static final JsonMapper<CustomerPaymentInstrument> PAYMENT_INSTRUMENT_MAPPER = LoganSquare.mapperFor(CustomerPaymentInstrument.class);
	private static final JsonMapper<CustomerAddress> ADDRESS_MAPPER = LoganSquare.mapperFor(CustomerAddress.class);
	/**
	 * Cached general Date converter, left null until getDateTypeConverter first runs.
	 */
	private static TypeConverter<Date> DATE_TYPE_CONVERTER;

	@Override
	public Customer parse(JsonParser jsonParser) throws IOException {
		Customer instance = new Customer();
		// A fresh parser has no current token yet, so it is advanced once; a parser that is
		// already positioned, as when a list loop calls in on an element, is used as is.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Anything other than an object, such as JSON null or a string, yields null; skipChildren
		// moves past the whole value if it is an array or object, so the caller's parser stays in
		// step.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a field name token, reads the key, then steps onto its value before
		// dispatch.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If parseField ignored a key whose value is an object or array, this jumps to the
			// matching end token so the next nextToken lands on the following key; for scalars,
			// and for arrays the list branches already consumed up to END_ARRAY, it does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Customer instance, String fieldName, JsonParser jsonParser) throws IOException {
		// Keys are matched exactly and case-sensitively, and an unmatched key leaves the instance
		// untouched; string fields use getValueAsString(null), which gives null for a JSON null.
		if ("auth_type".equals(fieldName)) {
			instance.setAuthType(jsonParser.getValueAsString(null));
		} else if ("birthday".equals(fieldName)) {
			instance.setBirthday(BIRTHDAY_DATE_CONVERTER.parse(jsonParser));
		} else if ("company_name".equals(fieldName)) {
			instance.setCompanyName(jsonParser.getValueAsString(null));
		} else if ("creation_date".equals(fieldName)) {
			instance.setCreationDate(getDateTypeConverter().parse(jsonParser));
		} else if ("addresses".equals(fieldName)) {
			// A non-array value, including JSON null, sets the list to null rather than empty.
			// Each element goes to the address mapper, and one that is not an object comes back as
			// null and is still added, so [{...}, null] gives a two-entry list whose second entry
			// is null.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<CustomerAddress> list = new ArrayList<CustomerAddress>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					CustomerAddress item = ADDRESS_MAPPER.parse(jsonParser);
					list.add(item);
				}
				instance.setCustomerAddresses(list);
			} else {
				instance.setCustomerAddresses(null);
			}
		} else if ("customer_id".equals(fieldName)) {
			instance.setCustomerId(jsonParser.getValueAsString(null));
		} else if ("customer_no".equals(fieldName)) {
			instance.setCustomerNumber(jsonParser.getValueAsString(null));
		} else if ("payment_instruments".equals(fieldName)) {
			// Same array handling as addresses, but stored straight into the field because
			// Customer offers no setter for payment instruments.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<CustomerPaymentInstrument> list = new ArrayList<>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					CustomerPaymentInstrument item = PAYMENT_INSTRUMENT_MAPPER.parse(jsonParser);
					list.add(item);
				}
				instance.mCustomerPaymentInstruments = list;
			} else {
				instance.mCustomerPaymentInstruments = null;
			}
		} else if ("email".equals(fieldName)) {
			instance.setEmail(jsonParser.getValueAsString(null));
		} else if ("enabled".equals(fieldName)) {
			// A JSON null becomes a null Boolean, so serialize later leaves the key out; any other
			// token is read through getValueAsBoolean.
			instance.setEnabled(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
		} else if ("fax".equals(fieldName)) {
			instance.setFax(jsonParser.getValueAsString(null));
		} else if ("first_name".equals(fieldName)) {
			instance.setFirstName(jsonParser.getValueAsString(null));
		} else if ("gender".equals(fieldName)) {
			// Stored as a primitive int, so a JSON null or a non-numeric value ends up as 0.
			instance.setGender(jsonParser.getValueAsInt());
		} else if ("job_title".equals(fieldName)) {
			instance.setJobTitle(jsonParser.getValueAsString(null));
		} else if ("last_login_time".equals(fieldName)) {
			// The login and visit times have no setters on Customer and are assigned to their
			// fields directly, which works because the mapper is in the same package.
			instance.mLastLoginTime = getDateTypeConverter().parse(jsonParser);
		} else if ("last_name".equals(fieldName)) {
			instance.setLastName(jsonParser.getValueAsString(null));
		} else if ("last_visit_time".equals(fieldName)) {
			instance.mLastVisitTime = getDateTypeConverter().parse(jsonParser);
		} else if ("login".equals(fieldName)) {
			instance.setLogin(jsonParser.getValueAsString(null));
		} else if ("phone_business".equals(fieldName)) {
			instance.setPhoneBusiness(jsonParser.getValueAsString(null));
		} else if ("phone_mobile".equals(fieldName)) {
			instance.setPhoneMobile(jsonParser.getValueAsString(null));
		} else if ("preferred_locale".equals(fieldName)) {
			instance.setPreferredLocale(jsonParser.getValueAsString(null));
		} else if ("previous_login_time".equals(fieldName)) {
			instance.mPreviousLoginTime = getDateTypeConverter().parse(jsonParser);
		} else if ("previous_visit_time".equals(fieldName)) {
			instance.mPreviousVisitTime = getDateTypeConverter().parse(jsonParser);
		} else if ("salutation".equals(fieldName)) {
			instance.setSalutation(jsonParser.getValueAsString(null));
		} else if ("second_name".equals(fieldName)) {
			instance.setSecondName(jsonParser.getValueAsString(null));
		} else if ("suffix".equals(fieldName)) {
			instance.setSuffix(jsonParser.getValueAsString(null));
		} else if ("title".equals(fieldName)) {
			instance.setTitle(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(Customer object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// A caller that has already opened an object passes false so these fields are written into
		// it; the list loops below pass true so each element becomes a complete object.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getAuthType() != null) {
			jsonGenerator.writeStringField("auth_type", object.getAuthType());
		}
		// Unlike the other dates, birthday is passed to its converter even when null, so what
		// appears for a missing birthday depends on that converter.
		BIRTHDAY_DATE_CONVERTER.serialize(object.getBirthday(), "birthday", true, jsonGenerator);
		if (object.getCompanyName() != null) {
			jsonGenerator.writeStringField("company_name", object.getCompanyName());
		}
		if (object.getCreationDate() != null) {
			getDateTypeConverter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
		}
		List<CustomerAddress> lists = object.getCustomerAddresses();
		// A null list leaves the key out; a non-null list is always written as an array with null
		// entries skipped, so an empty list gives an empty array.
		if (lists != null) {
			jsonGenerator.writeFieldName("addresses");
			jsonGenerator.writeStartArray();

			for (CustomerAddress mCustomerAddress : lists) {
				if (mCustomerAddress != null) {
					ADDRESS_MAPPER.serialize(mCustomerAddress, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getCustomerId() != null) {
			jsonGenerator.writeStringField("customer_id", object.getCustomerId());
		}
		if (object.getCustomerNumber() != null) {
			jsonGenerator.writeStringField("customer_no", object.getCustomerNumber());
		}
		List<CustomerPaymentInstrument> customerPaymentInstruments = object.getCustomerPaymentInstruments();
		if (customerPaymentInstruments != null) {
			jsonGenerator.writeFieldName("payment_instruments");
			jsonGenerator.writeStartArray();
			for (CustomerPaymentInstrument customerPaymentInstrument : customerPaymentInstruments) {
				if (customerPaymentInstrument != null) {
					PAYMENT_INSTRUMENT_MAPPER.serialize(customerPaymentInstrument, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getEmail() != null) {
			jsonGenerator.writeStringField("email", object.getEmail());
		}
		// A null Boolean leaves the key out, so a missing enabled flag stays absent instead of
		// becoming false.
		if (object.mEnabled != null) {
			jsonGenerator.writeBooleanField("enabled", object.mEnabled.booleanValue());
		}
		if (object.getFax() != null) {
			jsonGenerator.writeStringField("fax", object.getFax());
		}
		if (object.getFirstName() != null) {
			jsonGenerator.writeStringField("first_name", object.getFirstName());
		}
		// Written unconditionally because the int has no null state; an unset gender appears as 0.
		jsonGenerator.writeNumberField("gender", object.getGender());
		if (object.getJobTitle() != null) {
			jsonGenerator.writeStringField("job_title", object.getJobTitle());
		}
		if (object.getLastLoginTime() != null) {
			getDateTypeConverter().serialize(object.getLastLoginTime(), "last_login_time", true, jsonGenerator);
		}
		if (object.getLastName() != null) {
			jsonGenerator.writeStringField("last_name", object.getLastName());
		}
		if (object.getLastVisitTime() != null) {
			getDateTypeConverter().serialize(object.getLastVisitTime(), "last_visit_time", true, jsonGenerator);
		}
		if (object.getLogin() != null) {
			jsonGenerator.writeStringField("login", object.getLogin());
		}
		if (object.getPhoneBusiness() != null) {
			jsonGenerator.writeStringField("phone_business", object.getPhoneBusiness());
		}
		if (object.getPhoneMobile() != null) {
			jsonGenerator.writeStringField("phone_mobile", object.getPhoneMobile());
		}
		if (object.getPreferredLocale() != null) {
			jsonGenerator.writeStringField("preferred_locale", object.getPreferredLocale());
		}
		if (object.getPreviousLoginTime() != null) {
			getDateTypeConverter().serialize(object.getPreviousLoginTime(), "previous_login_time", true, jsonGenerator);
		}
		if (object.getPreviousVisitTime() != null) {
			getDateTypeConverter().serialize(object.getPreviousVisitTime(), "previous_visit_time", true, jsonGenerator);
		}
		if (object.getSalutation() != null) {
			jsonGenerator.writeStringField("salutation", object.getSalutation());
		}
		if (object.getSecondName() != null) {
			jsonGenerator.writeStringField("second_name", object.getSecondName());
		}
		if (object.getSuffix() != null) {
			jsonGenerator.writeStringField("suffix", object.getSuffix());
		}
		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("title", object.getTitle());
		}
		// Closes only the object this call opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * Looks up the Date converter registered with LoganSquare on the first call and reuses it
	 * afterwards; the creation, login and visit dates all share it.
	 */
	private static final TypeConverter<Date> getDateTypeConverter() {
		if (DATE_TYPE_CONVERTER == null) {
			DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
		}
		return DATE_TYPE_CONVERTER;
	}
}
