package io.card.payment;

import android.text.Editable;
import android.text.Spanned;

import java.util.Calendar;
import java.util.Locale;

/**
 * Public equivalent of card.io's package-private expiry validator (the app's card form uses it
 * directly): reads "MM/YY", keeps month and year, and accepts dates from this month up to
 * {@link CreditCard#EXPIRY_MAX_FUTURE_YEARS} years ahead. Compiled over the library's class of the
 * same name, whose members it keeps.
 */
public class ExpiryValidator implements Validator {
    public int month;
    public int year;
    private boolean fullLength;

    public ExpiryValidator() {
    }

    public ExpiryValidator(int month, int year) {
        this.month = month;
        this.year = year;
        fullLength = month > 0 && year > 0;
    }

    @Override
    public String getValue() {
        return String.format(Locale.US, "%02d/%02d", month, year % 100);
    }

    @Override
    public boolean hasFullLength() {
        return fullLength;
    }

    @Override
    public boolean isValid() {
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return (year > thisYear || (year == thisYear && month >= thisMonth))
                && year <= thisYear + CreditCard.EXPIRY_MAX_FUTURE_YEARS;
    }

    @Override
    public void afterTextChanged(Editable source) {
        String digits = StringHelper.getDigitsOnlyString(source.toString());
        fullLength = digits.length() == 4;
        month = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : 0;
        year = fullLength ? 2000 + Integer.parseInt(digits.substring(2)) : 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Allows at most four digits, a month that can still be 01-12, and puts the "/" after the month:
     * typing "1", "2", "2", "5" gives "12/25".
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
        String digits = StringHelper.getDigitsOnlyString(result.toString());
        if (digits.length() > 4 || (digits.length() >= 1 && digits.charAt(0) > '1')
                || (digits.length() >= 2 && (Integer.parseInt(digits.substring(0, 2)) > 12 || digits.startsWith("00")))) {
            return "";
        }
        if (dstart == 2 && dend == 2 && end > start && dest.length() == 2 && source.charAt(start) != '/') {
            return "/" + source.subSequence(start, end);
        }
        return null;
    }
}
