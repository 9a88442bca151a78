package app.billing

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

/**
 * Splits a localized price string into a numeric amount, a currency symbol and a format pattern
 * that reproduces the original layout.
 */
class PriceParser {

    var priceAmount: Double = 0.0
        private set
    // The currency symbol extracted from the sku details
    var currencySymbol: String? = null
        private set
    // A format pattern that can be used with the String.format method to represent the
    // the price for this sku as it appeared in the sku details.
    // 1. %1s is the currency symbol
    // 2. %2$s is the price amount
    private var formatPattern: String? = null

    // Localized decimal format for the price amount.
    private var decimalFormat: DecimalFormat? = null

    /**
     * Returns "" until parse has set the pattern.
     */
    override fun toString(): String {
        formatPattern?.let {
            val vals = arrayOfNulls<Any>(2)
            vals[0] = currencySymbol
            vals[1] = decimalFormat!!.format(priceAmount)
            return String.format(it, *vals)
        } ?: return ""
    }

    companion object {
        /*
     * Turns the amount string into a parsable number: a comma in one of the last
     * two decimal places becomes the decimal point and the digit grouping separator
     * (comma, space or no-break space) is removed. Sets the result's decimal format
     * to match the separators that were found.
     */
        private fun normalizeAmount(prices: String, parsePriceResult: PriceParser): String? {
            // Examples: "1,234.50" gives "1234.50" with ',' grouping and '.' decimal; "1 234,50"
            // gives "1234.50" with ' ' grouping and ',' decimal.
            var amount = prices
            var chosenDigitGroupingSeparator = ','.code
            var chosenDecimalSeparator = '.'
            // Shorter strings are skipped so the checks at size - 2 and size - 3 stay within the
            // array.
            if (amount.length >= 3) {
                val guesses = amount.toCharArray()
                if (guesses[guesses.size - 2] == ',') {
                    guesses[guesses.size - 2] = '.'
                    chosenDecimalSeparator = ','
                } else if (guesses[guesses.size - 3] == ',') {
                    guesses[guesses.size - 3] = '.'
                    chosenDecimalSeparator = ','
                }
                amount = String(guesses)
            }
            if (amount.contains(",")) {
                amount = Regex(",").replace(amount, "")
            } else if (amount.contains(" ")) {
                amount = Regex(" ").replace(amount, "")
                chosenDigitGroupingSeparator = ' '.code
            } else if (amount.contains("\u00A0")) {
                amount = Regex("\u00A0").replace(amount, "")
                chosenDigitGroupingSeparator = '\u00A0'.code
            } else {
                // 0 marks that no grouping separator was found, which selects the format without
                // grouping below.
                chosenDigitGroupingSeparator = 0
            }

            val symbols = DecimalFormatSymbols()
            if (chosenDigitGroupingSeparator != 0) {
                parsePriceResult.decimalFormat = DecimalFormat("###,###.00")
                symbols.groupingSeparator = chosenDigitGroupingSeparator.toChar()
            } else {
                parsePriceResult.decimalFormat = DecimalFormat("######.00")
            }
            symbols.decimalSeparator = chosenDecimalSeparator
            parsePriceResult.decimalFormat!!.decimalFormatSymbols = symbols
            return Regex(",").replace(amount, "")
        }

        // Trims both normal and no-break spaces.
        private fun trimSpaces(str: String): String {
            var s: String = str
            var start = 0
            var end = s.length - 1
            // `<= ' '` also drops ASCII control characters. No-break space is above ' ', so it
            // needs its own test.
            while (start <= end && (s[start] <= ' ' || s[start] == '\u00A0')) {
                start++
            }
            while (end >= start && (s[end] <= ' ' || s[end] == '\u00A0')) {
                end--
            }
            if (start != 0 || end != s.length - 1) {
                s = s.substring(start, end + 1)
            }
            return s
        }

        fun parse(priceFromGoogle: String): PriceParser {
            val parsePriceResult = PriceParser()
            val priceAmountStringBuilder = StringBuilder()
            // The amount starts with 1 to 3 digits followed by digits, separators or whitespace.
            // Whitespace after the number can be captured and is trimmed later.
            val numberRegex = """(?:[0-9]{1,3})(?:[0-9,.\s\u00A0]+)"""
            val matcher = Pattern.compile(numberRegex).matcher(priceFromGoogle)
            matcher.find()
            val priceAmountString = matcher.group()

            // With the amount first, the symbol is what follows it: "1,99 €" gives amount "1,99 "
            // and symbol "€".
            if (priceFromGoogle.indexOf(priceAmountString) == 0) {
                parsePriceResult.currencySymbol =
                    if (priceFromGoogle.length != priceAmountString.length) {
                        priceFromGoogle.substring(priceAmountString.length)
                    } else {
                        ""
                    }
            } else {
                parsePriceResult.currencySymbol =
                    priceFromGoogle.substring(0, priceFromGoogle.indexOf(priceAmountString))
            }
            // trim spaces around the currency symbol
            parsePriceResult.currencySymbol = parsePriceResult.currencySymbol!!.trim { it <= ' ' }

            // "$ 1.99" gives "%1s %2$s", and "1,99 €" gives "%2$s %1s". A single space or no-break
            // space between symbol and amount is kept as one plain space.
            if (priceFromGoogle.startsWith(parsePriceResult.currencySymbol!!)) {
                priceAmountStringBuilder.append("%1s")
                if (priceFromGoogle[parsePriceResult.currencySymbol!!.length] == ' ' ||
                    priceFromGoogle[parsePriceResult.currencySymbol!!.length] == '\u00A0'
                ) {
                    priceAmountStringBuilder.append(' ')
                }
                priceAmountStringBuilder.append("%2\$s")
            } else {
                priceAmountStringBuilder.append("%2\$s")
                if (priceFromGoogle[priceFromGoogle.indexOf(parsePriceResult.currencySymbol!!) - 1] == ' ' ||
                    priceFromGoogle[priceFromGoogle.indexOf(parsePriceResult.currencySymbol!!) - 1] == '\u00A0'
                ) {
                    priceAmountStringBuilder.append(' ')
                }
                priceAmountStringBuilder.append("%1s")
            }

            parsePriceResult.formatPattern = priceAmountStringBuilder.toString()
            val adjPriceAmountString = trimSpaces(priceAmountString)
            val numberString = normalizeAmount(adjPriceAmountString, parsePriceResult)!!
            parsePriceResult.priceAmount = numberString.toDouble()
            return parsePriceResult
        }
    }
}
