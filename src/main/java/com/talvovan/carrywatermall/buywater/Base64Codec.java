/*
 * Encodes bytes to Base64 text and decodes it back, using the '+' and '/' alphabet with '='
 * padding. Both lookup tables are filled once in the static block. encode packs each 3-byte group
 * into 4 characters and pads a 1- or 2-byte tail. decode strips spaces, tabs and line breaks, then
 * rebuilds 3 bytes from each group of 4 characters. Null input gives null from both methods, and
 * decode also returns null for text it rejects.
 */
package com.talvovan.carrywatermall.buywater;

public final class Base64Codec
{
    /**
     * Indexed by a char below 128. The value -1 marks every character outside the alphabet, '='
     * included, so padding fails isValidChar.
     */
    private static final byte decodeTable[];
    private static final char encodeTable[];

    static 
    {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for(int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // Upper-case letters map to 0–25, lower-case to 26–51 and digits to 52–61; encodeTable
        // below is the inverse.
        for(int i = 90; i >= 65; i--)
            decodeTable[i] = (byte)(i - 65);

        for(int i = 122; i >= 97; i--)
            decodeTable[i] = (byte)((i - 97) + 26);

        for(int i = 57; i >= 48; i--)
            decodeTable[i] = (byte)((i - 48) + 52);

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for(int i = 0; i <= 25; i++)
            encodeTable[i] = (char)(65 + i);

        int lowerPos = 26;
        for(int offset = 0; lowerPos <= 51; offset++)
        {
            encodeTable[lowerPos] = (char)(97 + offset);
            lowerPos++;
        }

        int digitPos = 52;
        for(int offset = 0; digitPos <= 61; offset++)
        {
            encodeTable[digitPos] = (char)(48 + offset);
            digitPos++;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isPadding(char c)
    {
        return c == '=';
    }

    private static boolean isValidChar(char c)
    {
        // Chars of 128 and above are rejected before the lookup, so the index stays inside the
        // 128-entry table.
        if(c < '\200')
            return decodeTable[c] != -1;
        else
            return false;
    }

    public static String encode(byte data[])
    {
        if(data == null)
            return null;
        int bitLength = data.length * 8;
        if(bitLength == 0)
            return "";
        // Example: 5 bytes is 40 bits, which is one full triplet with 16 bits left over, so out
        // holds 2 groups, or 8 characters.
        int remainderBits = bitLength % 24;
        int tripletCount = bitLength / 24;
        char out[] = new char[(remainderBits == 0 ? tripletCount : tripletCount + 1) * 4];
        int dataIndex = 0;
        int outIndex = 0;
        for(int t = 0; t < tripletCount; t++)
        {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];
            byte low4 = (byte)(b2 & 15);
            byte low2 = (byte)(b1 & 3);
            // b1 >> 2 sign-extends a negative byte, and the XOR clears the two stray high bits;
            // for b1 = -1 the byte cast then gives 63.
            byte val1 = (byte)((b1 & -128) != 0 ? (b1 >> 2) ^ 192 : b1 >> 2);
            byte val2 = (byte)((b2 & -128) != 0 ? (b2 >> 4) ^ 240 : b2 >> 4);
            byte val3 = (byte)((b3 & -128) != 0 ? (b3 >> 6) ^ 252 : b3 >> 6);
            // Trace for bytes 77, 97, 110: val1 = 19 gives 'T'; 6 | 1<<4 = 22 gives 'W'; 1 | 1<<2
            // = 5 gives 'F'; 110 & 63 = 46 gives 'u'.
            out[outIndex++] = encodeTable[val1];
            out[outIndex++] = encodeTable[val2 | low2 << 4];
            out[outIndex++] = encodeTable[val3 | low4 << 2];
            out[outIndex++] = encodeTable[b3 & 63];
        }

        // One leftover byte fills two characters, with its low 2 bits shifted up into the second,
        // then two '='. Two leftover bytes fill three characters and one '='.
        if(remainderBits == 8)
        {
            byte b1 = data[dataIndex];
            byte low2 = (byte)(b1 & 3);
            byte val1 = (byte)((b1 & -128) != 0 ? (b1 >> 2) ^ 192 : b1 >> 2);
            out[outIndex++] = encodeTable[val1];
            out[outIndex++] = encodeTable[low2 << 4];
            out[outIndex++] = '=';
            out[outIndex++] = '=';
        } else
        if(remainderBits == 16)
        {
            byte b1 = data[dataIndex];
            byte b2 = data[dataIndex + 1];
            byte low4 = (byte)(b2 & 15);
            byte low2 = (byte)(b1 & 3);
            byte val1 = (byte)((b1 & -128) != 0 ? (b1 >> 2) ^ 192 : b1 >> 2);
            byte val2 = (byte)((b2 & -128) != 0 ? (b2 >> 4) ^ 240 : b2 >> 4);
            out[outIndex++] = encodeTable[val1];
            out[outIndex++] = encodeTable[val2 | low2 << 4];
            out[outIndex++] = encodeTable[low4 << 2];
            out[outIndex++] = '=';
        }
        return new String(out);
    }

    public static byte[] decode(String s)
    {
        if(s == null)
            return null;
        char chars[] = s.toCharArray();
        int length = 0;
        // strip whitespace in place
        for(int k = 0; k < chars.length; k++)
        {
            char c = chars[k];
            if(c != ' ' && c != '\r' && c != '\n' && c != '\t')
                chars[length++] = chars[k];
        }

        // After stripping, a length not divisible by 4 is rejected; empty or whitespace-only input
        // becomes an empty array just below.
        if(length % 4 != 0)
            return null;
        int quadCount = length / 4;
        if(quadCount == 0)
            return new byte[0];
        // Sized for full groups; a padded last group is copied into a shorter array at the end.
        byte result[] = new byte[quadCount * 3];
        int charIndex = 0;
        int byteIndex = 0;
        int quad;
        // Every group except the last must be four alphabet characters, so an '=' anywhere before
        // the final group returns null.
        for(quad = 0; quad < quadCount - 1; quad++)
        {
            char c1 = chars[charIndex++];
            if(!isValidChar(c1))
                return null;
            char c2 = chars[charIndex++];
            if(!isValidChar(c2))
                return null;
            char c3 = chars[charIndex++];
            if(!isValidChar(c3))
                return null;
            char c4 = chars[charIndex++];
            if(!isValidChar(c4))
                return null;
            byte v1 = decodeTable[c1];
            byte v2 = decodeTable[c2];
            byte v3 = decodeTable[c3];
            byte v4 = decodeTable[c4];
            // Table values are 0–63, so the shifts never pull in sign bits, and the byte cast
            // drops everything above 8 bits.
            result[byteIndex++] = (byte)((v1 << 2) | (v2 >> 4));
            result[byteIndex++] = (byte)(((v2 & 15) << 4) | ((v3 >> 2) & 15));
            result[byteIndex++] = (byte)((v3 << 6) | v4);
        }

        char last1 = chars[charIndex++];
        if(!isValidChar(last1))
            return null;
        char last2 = chars[charIndex++];
        if(!isValidChar(last2))
            return null;
        byte v1 = decodeTable[last1];
        byte v2 = decodeTable[last2];
        char last3 = chars[charIndex++];
        char last4 = chars[charIndex++];
        if(isValidChar(last3) && isValidChar(last4))
        {
            byte v3 = decodeTable[last3];
            byte v4 = decodeTable[last4];
            result[byteIndex++] = (byte)((v1 << 2) | (v2 >> 4));
            result[byteIndex++] = (byte)(((v2 & 15) << 4) | ((v3 >> 2) & 15));
            result[byteIndex++] = (byte)(v4 | (v3 << 6));
            return result;
        }
        // Example "TQ==": v1 = 19 and v2 = 16. The check 16 & 15 = 0 passes, and the single byte
        // is 19<<2 | 16>>4 = 77.
        if(isPadding(last3) && isPadding(last4))
        {
            // Non-zero leftover bits are rejected, so "TR==" (v2 = 17) returns null.
            if((v2 & 15) != 0)
                return null;
            byte shortResult[] = new byte[quad * 3 + 1];
            System.arraycopy(result, 0, shortResult, 0, quad * 3);
            shortResult[byteIndex] = (byte)((v1 << 2) | (v2 >> 4));
            return shortResult;
        }
        if(!isPadding(last3) && isPadding(last4))
        {
            byte v3 = decodeTable[last3];
            // With a single '=', the low 2 bits of the third value must be zero for the same
            // reason.
            if((v3 & 3) != 0)
                return null;
            byte shortResult[] = new byte[quad * 3 + 2];
            System.arraycopy(result, 0, shortResult, 0, quad * 3);
            shortResult[byteIndex++] = (byte)((v1 << 2) | (v2 >> 4));
            shortResult[byteIndex] = (byte)(((v2 & 15) << 4) | ((v3 >> 2) & 15));
            return shortResult;
        } else
        {
            // Any other ending, such as an '=' followed by a letter, returns null.
            return null;
        }
    }
}
