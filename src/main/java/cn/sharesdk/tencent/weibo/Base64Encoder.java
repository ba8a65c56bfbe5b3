/*
 * Encodes a byte array as Base64 text: encode walks the input three bytes at a time, encodeGroup
 * packs each group into 24 bits and cuts it into four 6-bit indices, and sixBitToChar maps each
 * index to its character, with '=' padding for a short last group.
 */
package cn.sharesdk.tencent.weibo;

////////////////////////////////////////////////////////////////////

//				   Base64编码类								//

////////////////////////////////////////////////////////////////////

/**Base64编码 */
public class Base64Encoder {
	/**将六位整数转换成base64编码中索引的字符 */
	protected static char sixBitToChar( int b ) {
		char c = '?' ;
		if ( b >= 0 && b <= 25 )
			c = (char) ( (int) 'A' + b );
		else if ( b >= 26 && b <= 51 )
			c = (char) ( (int) 'a' + b - 26 );
		else if ( b >= 52 && b <= 61 )
			c = (char) ( (int) '0' + b - 52 );
		else if ( b == 62 )
			c = '+' ;
		else if ( b == 63 )
			c = '/' ;
		return c;
	}
	
	/**将byte数组编码转换成base64编码字符串 */
	public static String encode( byte[] data ) {
		StringBuffer encodedData = new StringBuffer();
		for ( int i = 0; i < data.length; i += 3 ) 
			encodedData.append( encodeGroup( data, i ) );
		return encodedData.toString();
	}
	
	
	/**将Byte数组编码转换成base64编码的字符数组表示 */
	protected static char[] encodeGroup( byte[] data, int index ) {		
		int pack = 0;
		// done is the number of bytes left after index, minus one, so a lone last byte gives 0 and
		// two '=' characters; e.g. byte 0x4D packs to 0x4D0000, giving indices 19 and 16, hence
		// "TQ==".
		int done = (int) ( data.length - index - 1 );
		int todo = done >= 2 ? 2 : done;
		int i;
		
		for ( i = 0; i <= todo; i++ ) {
			int b = (int) data[ index + i ];
			
			// Adds 256 to negative bytes so that sign extension cannot set the upper bits of pack.
			if ( b < 0 ) 
				b += 256;
			pack |= ( b << ( 16 - ( i * 8 ) ) );
		}
		
		char encoded[] = new char[ 4 ];

		for ( i = 0; i < 4; i++ )
			encoded[ i ] = sixBitToChar( ( pack >>> ( 18 - ( i * 6 ) ) ) & 0x3F );
		
		if ( done <= 0 ) 
			encoded[ 2 ] = '=';
		if ( done < 2 ) 
			encoded[ 3 ] = '=';
			
		return encoded;
	}

}
