package cn.minovio.hll.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price shown on a work's detail page and the amount rule of recharge and withdraw. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

    @Test
    public void detailPriceHasNoDecimalsAndCommasEveryThreeDigits() {
        assertEquals("¥ 1,234,568", PriceUtil.getPriceForMatTagIntComma("1234567.8"));
        assertEquals("¥ 999", PriceUtil.getPriceForMatTagIntComma("999"));
        assertEquals("¥ 100,000", PriceUtil.getPriceForMatTagIntComma("100000"));
    }

    @Test
    public void amountTakesAtMostTenDigitsAndTwoDecimals() {
        assertTrue(RegularVerification.regexValue("0.5", RegularVerification.Regex_InputMoney));
        assertTrue(RegularVerification.regexValue("1234567890.99", RegularVerification.Regex_InputMoney));
        assertFalse(RegularVerification.regexValue("012", RegularVerification.Regex_InputMoney));
        assertFalse(RegularVerification.regexValue("1.234", RegularVerification.Regex_InputMoney));
        assertFalse(RegularVerification.regexValue("12345678901", RegularVerification.Regex_InputMoney));
    }
}
