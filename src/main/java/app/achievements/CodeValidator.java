package app.achievements;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.StartContainer;

/**
 * Checks and decodes a scanned code string.<br/><br/>
 *
 * The body of the code sits between a 7-character prefix and a 12-character suffix.<br/>
 * It starts with a block that ends at the first dot; the two halves of this block
 * must map to the same pattern of character classes.<br/>
 * The dash-separated parts after it hold numbers written with fixed sets of digits.
 */
public class CodeValidator {
    /**
     * Kept for the session; the checks below never read it.
     */
    public GameState state;
    /**
     * Constructs a code validator.
     *
     * @param startContainer the activity that creates the validator.
     * @param gameState      the game state of the current session.
     */
    public CodeValidator(StartContainer startContainer, GameState gameState) {
        super();
        state = gameState;
    }

    /**
     * Checks the code for validity.
     * <br>The code must not be empty, must contain no spaces and must contain a dot in its body.
     * All of its parts must split and decode successfully,
     * and the last decoded number must not be 0.
     *
     * @param scan it is a string which is to be checked/validated.
     *
     * @return true - if this code is valid, and false otherwise.
     */
    public boolean isValidCode (String scan) {
        int checkScan;
        final String atl = "1234567";
        final String binary = "123456789012";
        // An empty code is rejected before any indexing.
        if (scan.length() == 0)
            return false;
        // Stays 1 only while no character is a space; a single space drops it to 0 for good.
        checkScan = 1;
        for (int i = 0; i < scan.length(); i++)
            checkScan *= (scan.charAt(i) != ' ') ? 1 : 0;
        if (checkScan == 0)
            return false;
        String scannedBefore = "";
        // Strips the 7-character prefix and the 12-character suffix; for a scan of 19 characters
        // or fewer the body is empty and the dot check below fails.
        for (int i = 7; i < scan.length() - 12; i++)
            scannedBefore = scannedBefore + scan.charAt(i);
        // find the last dot
        int dotId = 0;
        int dots1 = 0;
        for (int i = 0; i < scannedBefore.length(); i++)
            if (scannedBefore.charAt(i) == '.') {
                dotId = i;
                dots1 = 1;
            }
        if (dots1 == 0)
            return false;
        dots1 = 0;
        // The search starts at the dot found above, so this second check always passes once the
        // first one has.
        for (int i = dotId; i < scannedBefore.length(); i++)
            if (scannedBefore.charAt(i) == '.')
                dots1 = 1;
        if (dots1 == 0)
            return false;
        // Dummy 7- and 12-character ends are wrapped round the body because splitCode strips
        // exactly that many characters again.
        String[] codeParts = splitCode(atl + scannedBefore + binary);
        if (       !codeParts[0].equals("FALSE")
                && !codeParts[1].equals("FALSE")
                && !codeParts[2].equals("FALSE")
                && !codeParts[3].equals("FALSE")
                && !codeParts[4].equals("FALSE")) {
            // Decoding is only tried once splitting succeeded, since decodeParts indexes both
            // halves by the same position.
            codeParts = decodeParts(atl + scannedBefore + binary);
            if (     !codeParts[0].equals("FALSE")
                    && !codeParts[1].equals("FALSE")
                    && !codeParts[2].equals("FALSE")
                    && !codeParts[3].equals("FALSE")
                    && !codeParts[4].equals("FALSE")
                    && !codeParts[4].equals("0"))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Splits the body of the code into five parts:
     * the two halves of the block before the first dot,
     * then up to three dash-separated parts after that dot.
     * The halves are "FALSE" when the block has an odd length;
     * the last part is "FALSE" when it holds characters outside its digit set.
     *
     * @param scan it is a string which is to be subject for splitting into parts.
     *
     * @return {@code String} array of mentioned-above parts.
     */
    public final String[] splitCode (String scan) {
        String scannedBefore = "";
        for (int i = 7; i < scan.length() - 12; i++)
            scannedBefore += scan.charAt(i);
        String[] codeParts = {"", "", "", "", ""};
        // the block before the first dot holds the two halves
        String firstBlock = "";
        // Stays at the body's length when there is no dot, so the loop below adds nothing.
        int i2 = scannedBefore.length();
        for (int i = 0; i < scannedBefore.length(); i++)
            if (scannedBefore.charAt(i) != '.')
                firstBlock += scannedBefore.charAt(i);
            else {
                i2 = i;
                break;
            }
        // An odd-length first block can't be split into equal halves.
        if (firstBlock.length() % 2 == 0)
            for (int i = 0; i < firstBlock.length() / 2; i++) {
                codeParts[0] += firstBlock.charAt(i);
                codeParts[1] += firstBlock.charAt(firstBlock.length() / 2 + i);
            }
        else {
            codeParts[0] = "FALSE";
            codeParts[1] = "FALSE";
        }
        int sections = 2;
        boolean skip;
        // Parts 2, 3 and 4 follow the dot, each dash moves to the next one, and the dash itself is
        // not stored.
        for (int i = i2 + 1; i < scannedBefore.length(); i++) {
            skip = false;
            if (scannedBefore.charAt(i) == '-') {
                sections++;
                skip = true;
            }
            // Stops the scan at a fifth dash or when the part count reaches the body's length, so
            // a short body can lose its later parts.
            if (sections >= scannedBefore.length() || sections >= 5) {
                i = scannedBefore.length();
                skip = true;
            }
            if (!skip)
                codeParts[sections] += scannedBefore.charAt(i);
        }
        boolean itIs = true;
        // Only the last part is checked here; an empty last part passes and decodes to 0.
        for (int i = 0; i < codeParts[4].length(); i++) {
            boolean itHex = false;
            for (int ii = 0; ii < "QRSTUVWXYZ1234".length(); ii++)
                itHex |= codeParts[4].charAt(i) == "QRSTUVWXYZ1234".charAt(ii);
            itIs &= itHex;
        }
        if (!itIs)
            codeParts[4] = "FALSE";
        return codeParts;
    }

    /**
     * Finds the first position of a char in a string.
     *
     * @param what   it is a char which is to be found in given what_.
     * @param what_  it is a string where we try to find given what.
     *
     * @return index of the char what, if it is found, or -1 if not found.
     */
    public final int indexIn (char what, String what_) {
        // Only the first match counts, because found blocks any later index.
        int index = -1;
        boolean found = false;
        for (int i = 0; i < what_.length(); i++)
            if (!found && what == what_.charAt(i)) {
                found = true;
                index = i;
            }
        return index;
    }

    /**
     * It checks whether the charAt exists in the patternATL or
     * patternBINARY, and if so, which one.
     *
     * @param charAt it is a char which is checked.
     * @param patternATL it is a string which may contain charAt.
     * @param patternBINARY it is a string which may contain charAt.
     *
     * @return "1" or "0"; or "?" if neither patternATL,
     * nor patternBINARY contain charAt.
     */
    public final String classifyChar (char charAt, String patternATL, String patternBINARY) {
        // The first set is checked first, so a char in both sets is classed "1".
        for (int i = 0; i < patternATL.length(); i++)
            if (charAt == patternATL.charAt(i))
                return "1";
        for (int i = 0; i < patternBINARY.length(); i++)
            if (charAt == patternBINARY.charAt(i))
                return "0";
        return "?";
    }

    /**
     * Decodes the parts of the code: the two halves of the first block
     * into strings of character classes, the other parts into decimal numbers.
     * All parts are "FALSE" when the decoded halves differ.
     *
     * @param scan it is a code-string which is to be decoded.
     *
     * @return {@code String} array of five parts.
     */
    public String[] decodeParts (String scan) {
        final String atl = "1234567";
        final String patternATL = "ABCSdefl-tNOPQ_Rhhijkyz12";
        final String patternBINARY = "TUVcx34890DEuvwLM";
        final String totalLicenses = "YZabcd7GHMN-hhivxyz346";
        final String license = "QRq_rtu8IKCEUWlmnp90e";
        int powerOf = 0;
        char charAtFirstPart;
        char charAtSecondPart;
        String scannedBefore = "";
        for (int i = 7; i < scan.length() - 12; i++)
            scannedBefore += scan.charAt(i);
        final String binary = "123456789012";
        int temp;
        int sum;
        String[] parts = splitCode(atl + scannedBefore + binary);
        String[] decodedParts = {"", "", "", "", ""};
        // The halves have equal length, which splitCode guarantees when neither is "FALSE".
        for (int i = 0; i < parts[0].length(); i++) {
            charAtFirstPart = parts[0].charAt(i);
            charAtSecondPart = parts[1].charAt(i);
            decodedParts[0] += classifyChar(charAtFirstPart, patternATL, patternBINARY);
            decodedParts[1] += classifyChar(charAtSecondPart, license, totalLicenses);
        }
        // Each half maps to a string of '1', '0' or '?' through its own pair of sets, and the two
        // strings must be identical.
        if (!decodedParts[0].equals(decodedParts[1])) {
            decodedParts[0] = "FALSE";
            decodedParts[1] = "FALSE";
            decodedParts[2] = "FALSE";
            decodedParts[3] = "FALSE";
            decodedParts[4] = "FALSE";
            return decodedParts;
        }
        // base-6 number, read from the last digit
        temp = 0;
        sum = 0;
        powerOf = 0;
        // For example, with digit set "ANB569" the string "NB" gives 1*6 + 2 = 8. An unknown char
        // stops the loop and marks the part "FALSE".
        for (int i = parts[3].length() - 1; i > -1; i--) {
            // Part 3 decodes into slot 2 and part 2 into slot 3, so the slots are swapped against
            // splitCode's order.
            temp = indexIn(parts[3].charAt(i), "234T\u0422\u041c");
            if (temp == -1)
                break;
            sum += (int) (Math.pow(6, powerOf) * temp);
            powerOf++;
        }
        if (temp == -1)
            decodedParts[2] = "FALSE";
        else
            decodedParts[2] = "" + sum;
        // base-6 number, read from the last digit
        temp = 0;
        sum = 0;
        powerOf = 0;
        for (int i = parts[2].length() - 1; i > -1; i--) {
            temp = indexIn(parts[2].charAt(i), "ANB569");
            if (temp == -1)
                break;
            sum += (int) (Math.pow(6, powerOf) * temp);
            powerOf++;
        }
        if (temp == -1)
            decodedParts[3] = "FALSE";
        else
            decodedParts[3] = "" + sum;
        // base-14 number, read from the last digit
        temp = 0;
        sum = 0;
        powerOf = 0;
        for (int i = parts[4].length() - 1; i > -1; i--) {
            temp = indexIn(parts[4].charAt(i), "QRSTUVWXYZ1234");
            if (temp == -1)
                break;
            // For example, "RS" gives 1*14 + 2 = 16. Math.pow returns a double, so the sum is cast
            // back to int.
            sum += (int) (Math.pow(14, powerOf) * temp);
            powerOf++;
        }
        if (temp == -1)
            decodedParts[4] = "FALSE";
        else
            decodedParts[4] = "" + sum;
        return decodedParts;
    }
}
