package io.card.payment;

import android.text.Editable;
import android.text.Spanned;

/**
 * Public equivalent of card.io's package-private card number validator (the app's card form uses it
 * directly): keeps the digits typed, limits them to the card type's length and checks them with the
 * Luhn sum. Compiled over the library's class of the same name, whose members it keeps.
 */
public class CardNumberValidator implements Validator {
    private static final int MAX_DIGITS = 19;

    private String numberString;

    public CardNumberValidator() {
    }

    public CardNumberValidator(String number) {
        numberString = number;
    }

    public String getNumberString() {
        return numberString;
    }

    public void setNumberString(String numberString) {
        this.numberString = numberString;
    }

    @Override
    public String getValue() {
        return numberString;
    }

    private int requiredLength() {
        CardType type = CardType.fromCardNumber(numberString);
        return type.numberLength() > 0 ? type.numberLength() : MAX_DIGITS;
    }

    @Override
    public boolean hasFullLength() {
        return numberString != null && numberString.length() == requiredLength();
    }

    @Override
    public boolean isValid() {
        if (!hasFullLength() || CardType.fromCardNumber(numberString).numberLength() <= 0) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < numberString.length(); i++) {
            int digit = numberString.charAt(numberString.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * The masked number in the groups its card type prints (4-6-5 for Amex, else groups of 4), for
     * example "************1234" as "**** **** **** 1234".
     */
    public String spaceForCardType(String number, CardType cardType) {
        if (number == null) {
            return null;
        }
        int[] groups = cardType == CardType.AMEX ? new int[]{4, 6, 5} : new int[]{4, 4, 4, 4};
        StringBuilder spaced = new StringBuilder();
        int start = 0;
        for (int i = 0; start < number.length(); i++) {
            int end = i < groups.length - 1 ? Math.min(number.length(), start + groups[i]) : number.length();
            if (spaced.length() > 0) {
                spaced.append(' ');
            }
            spaced.append(number, start, end);
            start = end;
        }
        return spaced.toString();
    }

    @Override
    public void afterTextChanged(Editable source) {
        numberString = StringHelper.getDigitsOnlyString(source.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Keeps the field within the card type's number of digits. */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        String digits = StringHelper.getDigitsOnlyString(result);
        CardType type = CardType.fromCardNumber(digits);
        int maxLength = type.numberLength() > 0 ? type.numberLength() : MAX_DIGITS;
        return digits.length() > maxLength ? "" : null;
    }
}
