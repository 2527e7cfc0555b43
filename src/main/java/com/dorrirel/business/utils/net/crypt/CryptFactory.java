/*
 * Builds DES ciphers from a string key. The UTF-8 bytes are cut or zero-padded to eight, each byte
 * has its bit order reversed, and the result becomes a DESKeySpec. Encrypt and decrypt derive
 * identical key bytes, so ciphers made from the same string work as a pair.
 */
package com.dorrirel.business.utils.net.crypt;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Provides DES ciphers for encryption and decryption; the key factory is kept per thread.
 */
public class CryptFactory {

	private static final String TAG = "CryptFactory";
	private static final String ALGORITHM = "DES";
	private ThreadLocal<SecretKeyFactory> localKeyFactory = new ThreadLocal<SecretKeyFactory>();

	public SecretKeyFactory getKeyFactory() throws NoSuchAlgorithmException {
		SecretKeyFactory theKeyFactory = localKeyFactory.get();
		if (theKeyFactory == null) {
			theKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			localKeyFactory.set(theKeyFactory);
		}
		return theKeyFactory;
	}

	public Cipher createEncryptCipher(String key) throws Exception {
		
		SecureRandom sr = new SecureRandom();
											
		// A shorter key is padded with zero bytes and a longer one is truncated, so "abcdefghij"
		// and "abcdefgh" yield the same DES key.
		byte[] keyarr=Arrays.copyOf(key.getBytes("utf-8"), 8);	//DES key is eight bytes
																	
		DESKeySpec dks = new DESKeySpec(createKey(keyarr));

		// 创建1个密钥工厂，然后用它把DESKeySpec转换成SecretKey
		SecretKeyFactory keyFactory = getKeyFactory();
		
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher 对象实际完成加密操作
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		
		// 用密钥初始化Cipher 对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		
		return cipher; 
	}

	private  byte[] createKey(byte[] bytes) {
		Random r = new Random();
		r.nextInt(bytes.length);
		// The returned key matches what createDecryptCipher builds, because both apply
		// reverseBytesBit to the padded bytes.
		return reverseBytesBit(bytes);
	}

	public Cipher createDecryptCipher(String key) throws Exception {
		SecureRandom sr = new SecureRandom();	
		byte[] keyarr=Arrays.copyOf(key.getBytes("utf-8"), 8);
		DESKeySpec dks = new DESKeySpec(reverseBytesBit(keyarr));
		SecretKeyFactory keyFactory = getKeyFactory();
		SecretKey securekey = keyFactory.generateSecret(dks);

		// Cipher 对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(ALGORITHM);

		// 用密钥初始化Cipher 对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

		return cipher;

	}

	private static byte[] reverseBytesBit(byte[] bytes) {
		// Works in place on the Arrays.copyOf result, so the caller's string is unaffected.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = reverse(bytes[i]);
		}

		return bytes;
	}

	private static byte[] reverseBytesBit(byte[] bytes, int len) {
		// Reverses only the first len bytes; a len beyond the array length is capped by the bounds
		// check.
		for (int i = 0; i < bytes.length && i < len; i++) {
			bytes[i] = reverse(bytes[i]);
		}

		return bytes;
	}

	private static byte[] reverseBit(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = reverse(bytes[i]);
		}

		return bytes;
	}

	/**
	 * reverse the bit order of a byte, e.g: 00000001 <=> 10000000
	 * 
	 * @param param
	 *            the byte to reverse
	 * @return the result of reverse
	 */
	public static byte reverse(byte param) {
		// Each of the eight tests moves one bit to its mirror position; for example, 0x61
		// (01100001) becomes 0x86 (10000110).
		byte result = 0;
		// The mask becomes -128 after promotion to int, but a byte's upper bits copy bit 7, so the
		// test is nonzero exactly when bit 7 is set.
		if ((param & ((byte) 0x80)) != 0) {
			result = (byte) 0x01;
		}

		if ((param & 0x40) != 0) {
			result |= 0x02;
		}

		if ((param & 0x20) != 0) {
			result |= 0x04;
		}

		if ((param & 0x10) != 0) {
			result |= 0x08;
		}

		if ((param & 0x08) != 0) {
			result |= 0x10;
		}

		if ((param & 0x04) != 0) {
			result |= 0x20;
		}

		if ((param & 0x02) != 0) {
			result |= 0x40;
		}

		if ((param & 0x01) != 0) {
			result |= 0x80;
		}
		return result;

	}

}
