/*
 * Reads Chinese numerals left to right in one pass, keeping three running parts: the digits since
 * the last unit (number), the sum below ten thousand (section) and the higher groups (total).
 * parse stores the sum in value, and getResult and toDigits give it as text, so parse has to run
 * first.
 */
package support;

/**
 * Turns a number written in Chinese numerals into digits: "十二" gives "12", "一百零五" "105",
 * "三万" "30000"; numerals without units read digit by digit ("二零二四" gives "2024").
 */
public final class TextConverter {

    private static final String DIGITS = "零一二三四五六七八九";

    public long value;

    public void parse(String text) {
        long total = 0, section = 0, number = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int digit = c == '两' ? 2 : DIGITS.indexOf(c);
            if (digit >= 0) {
                number = number * 10 + digit;
            } else if (c == '十' || c == '百' || c == '千') {
                int unit = c == '十' ? 10 : c == '百' ? 100 : 1000;
                // A unit with no digit before it counts as one, so 十 alone adds 10; characters
                // matching no branch are skipped.
                section += (number == 0 ? 1 : number) * unit;
                number = 0;
            } else if (c == '万') {
                total += (section + number) * 10000;
                section = number = 0;
            } else if (c == '亿') {
                // 亿 scales everything read so far: 三万亿 gives 30000 × 100000000.
                total = (total + section + number) * 100000000L;
                section = number = 0;
            }
        }
        value = total + section + number;
    }

    public String getResult() {
        return String.valueOf(value);
    }

    public String toDigits() {
        return getResult();
    }
}
