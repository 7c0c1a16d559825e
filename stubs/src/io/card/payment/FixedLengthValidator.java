package io.card.payment;

import android.text.Editable;
import android.text.Spanned;

/**
 * Public equivalent of card.io's package-private fixed-length validator (the app's card form uses it
 * for the CVV): its value is valid when it has exactly {@link #requiredLength} characters. Compiled
 * over the library's class of the same name, whose members it keeps.
 */
public class FixedLengthValidator implements Validator {
    public int requiredLength;
    private String value;

    public FixedLengthValidator(int requiredLength) {
        this.requiredLength = requiredLength;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean hasFullLength() {
        return isValid();
    }

    @Override
    public boolean isValid() {
        return value != null && value.length() == requiredLength;
    }

    @Override
    public void afterTextChanged(Editable source) {
        value = source.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Keeps the field within {@link #requiredLength} characters. */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return dest.length() - (dend - dstart) + (end - start) > requiredLength ? "" : null;
    }
}
