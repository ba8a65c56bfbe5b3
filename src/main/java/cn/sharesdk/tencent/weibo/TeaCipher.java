/*
 * Encrypts and decrypts byte arrays with 16 rounds of TEA under a 16-byte key, chaining 8-byte
 * blocks so that each block depends on the one before it. encrypt lays out a header byte holding
 * the pad length, that many random bytes, two more random bytes, the message and seven zeros, and
 * encryptBlock turns each filled block into output. decrypt undoes this through decryptNextBlock,
 * skipping the header and checking the trailing zeros. Both directions keep their progress in
 * shared instance fields, so one instance must not run two operations at the same time.
 */
package cn.sharesdk.tencent.weibo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

////////////////////////////////////////////////////////////////////

// 								TEA加解密			 				   //

////////////////////////////////////////////////////////////////////



/**TEA加解密 */
public class TeaCipher {

	/**TEA解密。in：解密的密文，inOff：密文起始偏移，inLen：密文长度，key：密钥 */
	public byte[] decrypt( byte[] in, int inOff, int inLen, byte[] key ) {

		prevPos = 0;		pos = 0;		this.key = key;

		byte[] zeros = new byte[ inOff + 8 ];

		// 长度检查
		if ( ( inLen % 8 != 0 ) || ( inLen < 16 ) )
			return null;

		iv = teaDecrypt( in, inOff );

		// 读取开始的包头
		index = (int) ( iv [ 0 ] & 7 );

		int pubOffset = 0;		int outLen = inLen - index - 10;

		if ( outLen < 0 ) 
			return null;

		for ( int i = inOff; i < zeros.length; i++ ) 
			zeros[ i ] = 0;

		out = new byte[ outLen ];

		// Moves index past the header byte and its pad bytes, so reading resumes inside the first
		// block.
		prevPos = 0;		pos = 8;		count = 8;		index++;

		// 根据解密要求，跳过头
		for ( round = 1; round <= 2; ) 
		{ 
			if ( index < 8 ) 
			{ 
				index++;		round++; 
			}
			if ( index == 8 ) 
				if ( decryptNextBlock( in, inOff, inLen ) ) 
					zeros = in;
			else 
				return null;
		}

		// 解密有效数据
		while ( outLen != 0 ) 
		{ 
			if ( index < 8 ) 
			{ 
				int index2 = prevPos + inOff;
				// Undoes the chaining by XORing the decrypted block byte with the matching byte of
				// the earlier cipher block.
				out[ pubOffset ] = (byte)( zeros [ index2 + index ] ^ iv [ index ] );
				pubOffset++;		outLen--;		index++; 
			}
			
			if ( index == 8 ) { prevPos = pos - 8;
				if ( decryptNextBlock( in, inOff, inLen ) ) 
					zeros = in; 
				else 
					return null; } 
		}

		// 校验尾部填充的0
		for ( round = 1; round < 8; ) 
		{ 
			if ( index < 8 ) 
			{ 
				int rInx = prevPos + inOff + index;
				// Each of the seven trailing bytes must decrypt to zero, as encrypt wrote them;
				// any other value makes the whole result null.
				if ( (int) ( zeros [ rInx ] ^ iv [ index ] ) != 0 ) 
					return null;
				index++; 
			}
			if ( index == 8 ) 
			{ 
				prevPos = pos;
				if ( decryptNextBlock( in, inOff, inLen ) ) 
					zeros = in; 
				else 
					return null; 
			} 
			round++; 
		}

		return out;
}

	public byte[] encryptWithKey( byte[] in, byte[] key ) {
		return encrypt( in, 0, in.length, key );
	}

	/**根据指定的nRandomBytes生成随机数 */
	private byte[] randomBytes( int nRandomBytes ) {
		byte[] tmp = new byte[ nRandomBytes ];
		random.nextBytes( tmp );
		return tmp;
	}

	/**
	 * Returns the decrypted bytes, or nRandomBytes bytes from SecureRandom when decrypt returns
	 * null.
	 */
	public byte[] decryptOrRandom( byte[] in, byte[] key, int nRandomBytes ) {
		byte[] resBytes = decrypt( in, 0, in.length, key );
		if ( resBytes == null ) {
			resBytes = randomBytes( nRandomBytes );
		}
		return resBytes;
	}

	/**加密 */
	public byte[] encrypt( byte[] in, int inOff, int inLen, byte[] key ) {
		int filledLen = 0;

		this.block = new byte[ 8 ];	        this.iv = new byte[ 8 ];

		index = 1;		round = 0;		prevPos = 0;		pos = 0;

		this.key = key;		this.first = true;

		// Pads so that header, pad bytes, two random bytes, message and seven zeros fill whole
		// blocks; e.g. inLen 5 gives 15 % 8 = 7, pad 1, output length 16.
		filledLen = ( inLen + 10 ) % 8;

		if ( filledLen != 0 )
			filledLen = 8 - filledLen;

		out = new byte[ inLen + filledLen + 10 ];
		
		// 包头数据
		block[ 0 ] = (byte)( ( randomInt() & 0xF8 ) | filledLen );
		for ( int i = 1; i <= filledLen; ) {
			block[i] = (byte) ( randomInt() & 0xFF );
			i++;
		}
		
		// Carries on filling the first block after the header byte and its pad bytes.
		index = index + filledLen; 

		for ( int i = 0; i < 8; )
		{ 
			iv[ i ] = 0; 
			i++; 
		}

		// 加密填充包头
		for ( round = 1; round <= 2; ) { 
			if ( index < 8 ) { 
				block[ index++ ] = (byte) ( randomInt() & 0xFF ); 
				round++; 
			}
			
			// 加密8字节块
			if ( index == 8 ) 
				encryptBlock();
		}

		// 加密消息体
		while ( inLen > 0 ) { 
			if ( index < 8 ) { 
				block[ index++ ] = in[ inOff++ ]; 
				inLen--; 
			}
			if ( index == 8 ) 
				encryptBlock();
		}

		//  填充0
		for( round = 1; round <= 7; ) { 
			if ( index < 8 ) { 
				block[ index++ ] = 0; 
				round++; 
			}
			if ( index == 8 ) 
				encryptBlock();
		}

		return out;
	}

	/**将byte[]中从offset开始的n个字节（最多8个）转化为long */
	public static long bytesToLong( byte[] in, int offset, int n ) {
		long retn      = 0L;
		int chipLength = ( n > 8 ) ? ( offset + 8 ) : ( offset + n );
		
		for ( int i = offset; i < chipLength; ) {
			retn <<= 8;
			retn |= (int) ( in[ i ] & 0xFF );
			i++;
		}

		// For n of 4 or less the value fits in 32 bits, so it comes back unchanged as unsigned;
		// e.g. bytes FF 00 00 01 give 0xFF000001.
		return ( retn >>> 32 | ( 0xFFFFFFFFL & retn ) );
	}
	
	/**加密每块8个数据 */
	private void encryptBlock() {
		// Before encryption the plain block is XORed with the previous cipher block, or with iv
		// for the first block.
		for ( index = 0; index < 8; ) 
		{
			if ( first )
				block[ index ] ^= iv[ index ]; 
			else
				block[ index ] ^= out[ prevPos + index ];
			index++;
		}

		System.arraycopy( teaEncrypt( block ), 0, out, pos, 8 );

		for ( index = 0; index < 8; )
		{ 
			// The cipher result is XORed with the previous pre-encryption block kept in iv, and
			// the current pre-encryption block then becomes the next iv.
			out[ pos + index ] ^= iv[ index ]; 
			index++; 
		}

		System.arraycopy( block, 0, iv, 0, 8 );

		prevPos = pos;		pos += 8;

		index = 0;		first = false;
	}

	/**TEA加密 */
	private byte[] teaEncrypt( byte[] in ) {

		int rounds = 16;
		byte[] resBytes = null;

		try {
			long y = bytesToLong( in, 0, 4 );
			long z = bytesToLong( in, 4, 4 );
			long sum = 0L;
			long delta = 0x9E3779B9L;
			long a = bytesToLong( key, 0, 4 );
			long b = bytesToLong( key, 4, 4 );
			long c = bytesToLong( key, 8, 4 );
			long d = bytesToLong( key, 12, 4 );
			
			// 16轮运算，结果保持在32位内
			while ( rounds-- > 0 ) {
				// Masking after each addition keeps y, z and sum as unsigned 32-bit values inside
				// the long.
				sum = sum + delta & 0xFFFFFFFFL;
				y = y + ( ( z << 4 ) + a ^ z + sum ^ ( z >>> 5 ) + b ) & 0xFFFFFFFFL;
				z = z + ( ( y << 4 ) + c ^ y + sum ^ ( y >>> 5 ) + d ) & 0xFFFFFFFFL;
			}

			ByteArrayOutputStream byteOut = new ByteArrayOutputStream(8);
			DataOutputStream dataOut = new DataOutputStream( byteOut );

			dataOut.writeInt((int) y);
			dataOut.writeInt((int) z);

			dataOut.close();
			resBytes = byteOut.toByteArray();
		} catch ( IOException e ) {}

		return resBytes;
	}

	/**解密一个8字节的块 */
	private byte[] decryptBlock(byte[] in) {
		return teaDecrypt(in, 0);
	}

	/**解密下一个8字节的块 */
	private boolean decryptNextBlock( byte[] in, int inOff, int inLen ) {
		// 与下一块密文异或
		for ( index = 0; index < 8; ) { 
			// Returns success without decrypting once the input is used up, so the last call after
			// the trailing zeros reads nothing beyond inLen.
			if ( count + index >= inLen ) 
				return true; 
			iv[ index ] ^= in[ pos + inOff + index ]; 
			index++; 
		}

		// The next cipher block was XORed into iv before this, so iv now holds the decrypted block
		// that the caller XORs with the earlier cipher block.
		iv = decryptBlock( iv );

		if ( iv == null ) 
			return false;

		// 调整长度
		count += 8; 
		pos += 8; 
		index = 0; 

		return true;
	}
	
	/**TEA解密 */
	private byte[] teaDecrypt(byte[] in, int offset) {
		int rounds = 16;
		byte[] resBytes = null;
		
		try {
			long y     = bytesToLong(in, offset, 4);
			long z     = bytesToLong(in, offset + 4, 4);
			// sum starts at sixteen deltas cut to 32 bits, the value encryption reaches after its
			// last round, and each round runs the encryption steps in reverse order.
			long sum   = 0xE3779B90L;
			long delta = 0x9E3779B9L;
			long a     = bytesToLong(key, 0, 4);
			long b     = bytesToLong(key, 4, 4);
			long c     = bytesToLong(key, 8, 4);
			long d     = bytesToLong(key, 12, 4);
			
			// 16轮逆运算，结果保持在32位内
			while ( rounds-- > 0 ) {
				z = z - ( ( y << 4 ) + c ^ y + sum ^ ( y >>> 5 ) + d ) & 0xFFFFFFFFL;
				y = y - ( ( z << 4 ) + a ^ z + sum ^ ( z >>> 5 ) + b ) & 0xFFFFFFFFL;
				sum = sum - delta & 0xFFFFFFFFL;
			}
			ByteArrayOutputStream bs = new ByteArrayOutputStream( 8 );
			DataOutputStream dos = new DataOutputStream( bs );
			
			dos.writeInt((int) y);
			dos.writeInt((int) z);
			
			dos.close();
			
			resBytes = bs.toByteArray();
		}
		catch ( IOException e ) {
		}
		return resBytes;
	}

	/**产生随机数 */
	private int randomInt() {
		return random.nextInt();
	}

	private byte[] block, iv;

	private int index, round, prevPos, pos, count;

	private byte[] out, key;

	private boolean first = true;

	private Random random = new SecureRandom();
}
