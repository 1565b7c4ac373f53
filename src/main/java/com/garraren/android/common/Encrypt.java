/*
 * Character substitution decoder: two alphabets are stored as hex strings of gb2312 bytes and
 * decoded to text. Each input character found in the first alphabet is replaced by the character
 * at the same index in the second, and characters outside it pass through unchanged. main runs
 * Decrypt on a sample string and prints the result.
 */
package com.garraren.android.common;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class Encrypt {
	private static String _HEX_WORDSTR = "C0DFD6A7D3A6C0E4C3AAC8C8B4F8B9E2C1A6BBECC9C2CDC1B0F4BDEED4A4C1FAD3C3C4FDC3C5B8CBC5CCCCF5B8D6D4FECCFAD4B2A3AF545556313447484F352B2D36414250515258595A4339445357454638494A304B4C32334D4E37";
	private static String _CHS_WORDSTR = "C8C8B4F8B9E2B8D6D4FECCFAD4B2C9C2BDEED4A4C1FAD3C3C4FDC3C5C0DFD6A7D3A6C0E4C3AAB8CBC1A6BBECCDC1B0F4C5CCCCF5A3AF31344748494A304B4C32334D4E4F352B2D36414243394445465051525338545556375758595A";

	public static void main(String[] args) {
		String strInitCryptText="sTTTTRTH|\u808b\u951a\u5e94\u5e26\u51b7\u529b|VZTU99.TR+HHJ|18ZPHHS|TJ|+J22kg/TTT\u9f99|HT|+HTXRH9RTH|PH+H+TTTU|$T";
		String strDecryptText = Decrypt(strInitCryptText);
		System.out.println(strDecryptText);
	}
	
	/**
	 * Both alphabets are decoded again on every call, and the output gets exactly one character
	 * per input character, so its length equals the input's.
	 */
	public static String Decrypt(String strInput)
    {
        String strOutput = "";
        String strHexDecStr = decode(_HEX_WORDSTR);
        String strHexSouStr = decode(_CHS_WORDSTR);
        for (int j = 0; j < strInput.length(); j++)
        {
            // 在密文字母表中的字符按位置替换，其余字符原样保留
            int i = strHexDecStr.indexOf(strInput.substring(j, j+1));
            if (i < 0)
            {
                strOutput += strInput.substring(j, j+1);
            }
            else
            {
                strOutput += strHexSouStr.substring(i, i+1);
            }
        }
        return strOutput;
    }
	
	/**
	 * Expects an even-length string of digits and uppercase A to F; an odd length throws
	 * StringIndexOutOfBoundsException at charAt(i + 1).
	 */
	public static String decode(String bytes) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
		// 每两个十六进制字符组成一个字节，最后按 gb2312 解码
		for (int i = 0; i < bytes.length(); i += 2) {
			int cTemp1=bytes.charAt(i);
			int cTemp2=bytes.charAt(i + 1);
			// ASCII '0' to '9' (48 to 57) map to 0 to 9, and 'A' to 'F' (65 to 70) map to 10 to 15
			// by subtracting 55; lowercase letters are not handled, e.g. 'a' (97) gives 42.
			cTemp1=cTemp1>57?cTemp1-55:cTemp1-48;
			cTemp2=cTemp2>57?cTemp2-55:cTemp2-48;
			// The high nibble is shifted left and ORed with the low nibble, e.g. "C8" gives
			// 12<<4|8 = 200; write keeps only the low 8 bits.
			int cTempTotal=cTemp1<<4|cTemp2;
		    baos.write(cTempTotal);
		}
		String s = null;
        try
        {
            s = new String(baos.toByteArray(), "gb2312");
        }
        catch (UnsupportedEncodingException e)
        {
            // Falls back to the platform default charset if the runtime does not support gb2312.
            s = new String(baos.toByteArray());
        }
        return s;
	}
}
