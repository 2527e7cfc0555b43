/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as Base64 text, and builds
 * request tokens. Each token builder fills a LinkedHashMap with ids and a create_time in whole
 * seconds and serializes it with Gson. It passes the JSON to getToken, which encodes the bytes
 * with the project's Base64 class and URL-encodes that with getUTF8XMLString. Some builders read
 * the current user id from SPUtilsL or SPUtils, while others take every value as an argument.
 */
package com.drarilin.business.utils;

import com.dorrirel.business.utils.Base64;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AES2 {

	/**
	 * ECB uses no IV, so the same key and plaintext always give the same ciphertext; PKCS5 padding
	 * rounds up to whole 16-byte blocks, so a 5-byte input becomes 16 bytes and 24 Base64
	 * characters.
	 */
	private static final String AESTYPE = "AES/ECB/PKCS5Padding";

	/**
	 * 
	 * @param keyStr
	 * @return 加密的数据保存在msg中
	 */
	public static String AES_Encrypt(String keyStr, String plainText) {
		byte[] msg = null;
		try {
			Key key = generateKey(keyStr);
			Cipher cipher;
			cipher = Cipher.getInstance(AESTYPE);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// getBytes uses the platform default charset, and AES_Decrypt decodes with the same
			// default, so both sides must run with the same one.
			msg = cipher.doFinal(plainText.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a key whose byte length is not 16, 24 or 32, surfaces as an
			// unchecked IllegalArgumentException wrapping the cause.
			throw new IllegalArgumentException("AES encryption failed", e);
		}
		byte[] encoded = org.apache.commons.codec.binary.Base64.encodeBase64(msg);
		return new String(encoded);
	}

	/**
	 * 
	 * @param keyStr
	 * @return 解密数据保存在msg中
	 */
	public static String AES_Decrypt(String keyStr, String encryptData) {

		byte[] msg = null;
		try {
			Key key = generateKey(keyStr);
			Cipher cipher = null;
			cipher = Cipher.getInstance(AESTYPE);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// The input is Base64 text; a wrong key or altered data normally fails the padding
			// check in doFinal and lands in the catch.
			msg = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(encryptData.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("AES decryption failed", e);
		}
		// trim also strips any leading or trailing whitespace that was part of the original
		// plaintext.
		return new String(msg).trim();// 解密后数据
	}

	/**
	 * token 化
	 * 
	 * @param json
	 * @return
	 */
	public static String getToken(String json) {
		// URL encoding turns any '+', '/' or '=' in the encoded text into percent escapes, e.g.
		// '=' becomes %3D.
		String token = getUTF8XMLString(Base64.encode(json.getBytes()).toString());
		return token;
	}

	/**
	 * 以masterId方式 用户id：masterId 注册时间：create_time;token设置项
	 * 
	 * @return
	 */
	public static String getTokenMasterId() {
		String userid = SPUtilsL.getUserid();
		// Whole seconds since the epoch as a string; integer division drops the milliseconds, e.g.
		// 1700000000123 ms gives "1700000000".
		String time = String.valueOf(System.currentTimeMillis() / 1000);

		// LinkedHashMap keeps insertion order, so the JSON always lists masterId before
		// create_time.
		Map<String, String> map = new LinkedHashMap<>();
		map.put("masterId", userid);
		map.put("create_time", time);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	/**
	 * 以user_id方式 用户id：userid 注册时间：create_time;token设置项
	 * 
	 * @return
	 */
	public static String getTokenUseId(String userId) {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userId);
		map.put("create_time", time);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);

	}

	public static String getSellId(String sellId) {
		SPUtilsL.getUserid();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> map = new LinkedHashMap<>();
		// The token carries sellId under the key "userid".
		map.put("userid", sellId);
		map.put("create_time", time);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getTokenDispatch(String disaptchId) {
		String userid = SPUtilsL.getUserid();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		// Three fields in this order: the stored user id, the timestamp, then the delivery id
		// passed in.
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userid);
		map.put("create_time", time);
		map.put("deliveryid", disaptchId);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getIdCompanyname(String userId, String companyname) {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userId);
		map.put("companyname", companyname);
		map.put("create_time", System.currentTimeMillis() / 1000 + "");

		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getIdName(String userId, String companyname) {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userId);
		// The second argument goes under "username" here, where getIdCompanyname uses
		// "companyname".
		map.put("username", companyname);
		map.put("create_time", System.currentTimeMillis() / 1000 + "");

		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getPhone(String phone) {
		// Reads the user id through SPUtils rather than SPUtilsL and stores it under masterId.
		String userid = SPUtils.getUserid();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> map = new LinkedHashMap<>();
		map.put("masterId", userid);
		map.put("create_time", time);
		map.put("tel", phone);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String updatePhone(String phone, String username) {
		String userid = SPUtils.getUserid();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> map = new LinkedHashMap<>();
		map.put("masterId", userid);
		map.put("create_time", time);
		map.put("tel", phone);
		map.put("username", username);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getSellIdCompanyname(String userId, String companyname) {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("userid", userId);
		map.put("companyname", companyname);
		map.put("create_time", System.currentTimeMillis() / 1000 + "");

		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	/**
	 * 
	 * @param selluser
	 *            :得到token
	 * @return
	 */
	public static String getTokenSelluser(String selluser) {

		Map<String, String> map = new LinkedHashMap<>();
		map.put("selluser", selluser);
		map.put("create_time", System.currentTimeMillis() / 1000 + "");
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return getToken(json);
	}

	public static String getTokenToJson(Object object) {
		Gson gson = new Gson();
		String content = gson.toJson(object);
		// Same encoding chain as getToken, applied to any object Gson can serialize; no
		// create_time is added.
		String token = getUTF8XMLString(Base64.encode(content.getBytes()).toString());
		return token;

	}

	/**
	 * * 生成加密秘钥 
	 * 
	 * @return 
	 */
	private static Key generateKey(String key) throws Exception {
		try {
			// The key bytes come from the default charset and are used as they are, with no
			// hashing or padding, so the string must encode to 16, 24 or 32 bytes, e.g. 16 ASCII
			// characters for AES-128.
			Key SecretKey = new SecretKeySpec(key.getBytes(), "AES");
			return SecretKey;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static void main(String[] args) {

	}

	/**
	 * 生成UTF-8 URL编码的字符串
	 *
	 * @param xml
	 * @return
	 */

	public static String getUTF8XMLString(String xml) {

		String xmlUTF8 = "";
		try {
			// UTF-8 is a charset every Java platform must support, so the catch, and the empty
			// result it would leave, is not reached in practice.
			xmlUTF8 = URLEncoder.encode(xml, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// return string

		return xmlUTF8;

	}

}
